/*
 * Holds a status code and message plus unread counts per category and a total. These are separate
 * fields, so nothing here checks that totalUnread equals their sum.
 */
package com.velbera.jieyi.module_data.my.message;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageNumBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private Integer activityUnread;
        private Integer healthUnread;
        private Integer totalUnread;
        private Integer systemUnread;
    }
}
