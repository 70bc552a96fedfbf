/*
 * Holds a response envelope of code, msg and one nested reminder record; Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString for every field.
 */
package com.velbera.jieyi.module_data.my;

import java.util.List;

import lombok.Data;

@Data
public class DrugRemindDetailBean {

    /**
     * Integer rather than int, so an unset code stays null instead of reading as 0.
     */
    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {

        private Integer id;
        private Integer userId;
        private String drugId;
        private Integer reminderMethod;
        private String startDate;
        private Integer dosage;
        private Integer status;
        private String createTime;
        private String updateTime;
        private List<String> timeList;
        private String form;
        private String packPic;
        private String drugName;
    }
}
