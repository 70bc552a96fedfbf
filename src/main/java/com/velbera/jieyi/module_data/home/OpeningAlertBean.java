/*
 * Response with an alert nested inside data: img, classOrUrl and isShow. isShow is a nullable
 * Integer, so callers must check it for null before comparing.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class OpeningAlertBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private DataBean.AlertBean alert;

        @Data
        public static class AlertBean implements Serializable {

            private String img;
            private String classOrUrl;
            private Integer isShow;
        }
    }
}
