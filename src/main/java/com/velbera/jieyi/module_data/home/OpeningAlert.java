/*
 * Response of the opening-image request; SplashActivity loads data's imgUrl as the background.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class OpeningAlert implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private String imgUrl;
    }
}
