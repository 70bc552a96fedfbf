/*
 * Holds a response with an integer code, a message and one DataDTO record. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString from the fields, and its boxed fields
 * read null until set.
 */
package com.velbera.jieyi.module_data.home;

import lombok.Data;

@Data
public class UpdateInfoBean {

  private Integer code;
  private String msg;
  private DataDTO data;

  @Data
  public static class DataDTO {

    private String systemChannel;
    private Integer id;
    private String version;
    private Long createTime;
    private Long updateTime;
    private Integer upgradeType;
    private Integer updateFrequency;
    private String compatibleVersion;
    private String downloadLink;
    private String content;
    private String contentText;
    private String createBy;
    private String startTime;
    private String endTime;
    private Integer status;
  }
}
