/*
 * Holds a status code and message plus a login result with token, ids and a phone flag.
 */
package com.velbera.jieyi.module_data.my;

import java.io.Serializable;

import lombok.Data;

@Data
public class WxLoginBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        /**
         * This is a primitive, so it reads false when unset and Lombok names its getter isPhone().
         */
        private boolean phone;
        private String unionid;
        private String token;
        private Integer userId;
    }
}
