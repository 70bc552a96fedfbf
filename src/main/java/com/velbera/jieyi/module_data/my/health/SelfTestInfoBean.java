/*
 * Holds a response made of a status code, a message and a list of self-test entries, with Lombok's
 * @Data generating getters, setters, equals, hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.my.health;

import java.util.List;

import lombok.Data;

@Data
public class SelfTestInfoBean {

    /**
     * Boxed types here stay null until set, unlike primitive fields.
     */
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private Integer id;
        private String title;
        private String description;
        private String icon;
        private String img;
        private Integer pv;
        private String source;
        private Integer isDeleted;
        private Long createdAt;
        private Long updatedAt;
        private String sourceId;
    }


}
