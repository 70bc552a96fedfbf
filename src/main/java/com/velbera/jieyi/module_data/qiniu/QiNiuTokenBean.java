/*
 * Holds a response with an int code, a text message and a nested token plus full file name; Lombok
 * @Data supplies the accessors.
 */
package com.velbera.jieyi.module_data.qiniu;

import java.io.Serializable;

import lombok.Data;

@Data
public class QiNiuTokenBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private String token;
        private String fullFileName;
    }
}
