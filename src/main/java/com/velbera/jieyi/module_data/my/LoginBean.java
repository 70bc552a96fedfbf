/*
 * Holds a login response nested as data, then obj, then userId and token; each level implements
 * Serializable so the whole tree can be serialized.
 */
package com.velbera.jieyi.module_data.my;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private ObjBean obj;

        @Data
        public static class ObjBean implements Serializable {

            private int userId;
            private String token;

        }
    }
}
