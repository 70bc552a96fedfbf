/*
 * Holds a code, a message and one nested record; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.my.health;

import lombok.Data;

@Data
public class SelfTestCommitResultBean {

    private Integer code;
    private String msg;
    private DataDTO data;


    @Data
    public static class DataDTO {

        private Integer id;
        private Integer profileId;
        private Integer userId;
        private Integer questionId;
        private Integer answerId;
        private Integer fraction;
        private String conclusion;
        private String description;
        private String suggestions;
        private Integer status;
        private String createTime;
        private String updateTime;
        /**
         * Typed as Object, so it can hold a value of any type, unlike the String and Integer
         * fields around it.
         */
        private Object name;
        private String questionTitle;


    }
}
