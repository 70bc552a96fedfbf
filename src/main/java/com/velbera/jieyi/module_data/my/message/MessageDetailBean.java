/*
 * Mutable holder for a single-message response: a code/msg envelope wraps one DataDTO that repeats
 * most list-entry fields and adds two context fields.
 */
package com.velbera.jieyi.module_data.my.message;

import lombok.Data;

@Data
public class MessageDetailBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {

        private Integer id;
        private Integer messageType;
        private String mainTitle;
        private String subTitle;
        private Integer canJump;
        private String jumpUrl;
        private String activityStartTime;
        private String activityEndTime;
        private Integer readStatus;
        private String createdTime;
        private String context;
        /**
         * Lombok keeps the underscore in accessor names, so this field is read through
         * getContext_text().
         */
        private String context_text;
    }
}
