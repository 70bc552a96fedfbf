/*
 * Serializable Lombok data holder for a menu response whose entries carry an index, titles,
 * separate iOS and Android URLs, day and night pictures, a status and two long timestamps.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DrugMenuBean implements Serializable {

    /**
     * Primitive int, so an unset code reads as 0, unlike the Integer code in DrugListBean.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private int id;
        private int category;
        private int index;
        private String title;
        private String subtitle;
        private String iosUrl;
        private String androidUrl;
        private String pic;
        private String picNight;
        private int status;
        private String url;
        private long createdTime;
        private long modifiedTime;

    }
}
