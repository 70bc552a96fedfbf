/*
 * Response envelope of a status code, message and list of banner entries, all Serializable.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BannerBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    @Data
    @NoArgsConstructor
    public static class DataBean implements Serializable {
        private int id;
        private int category;
        private int index;
        private String title;
        private String pic;
        private String url;
        private String androidUrl;
        private String iosUrl;
        private String startDate;
        private String endDate;
        private int status;
        private long createdTime;
        private long modifiedTime;
    }
}
