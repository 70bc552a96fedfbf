/*
 * Holds a status code, a message and a nested user id with token, and both classes implement
 * Serializable.
 */
package com.velbera.jieyi.module_data.my.login;

import java.io.Serializable;

import lombok.Data;

@Data
public class WxuIdbindUserBean implements Serializable {

    /**
     * These primitive fields read as 0 until set, never null.
     */
    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private int userId;
        private String token;

    }
}
