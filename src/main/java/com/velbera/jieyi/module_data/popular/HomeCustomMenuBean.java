/*
 * Holds a status code and message plus home menu entries, each with a title, subtitle, Android
 * link and two picture fields.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeCustomMenuBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private String pic;
        private String picNight;
        private String title;
        private String androidUrl;
        private String subtitle;
    }
}
