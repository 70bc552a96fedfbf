/*
 * Holds a status code and message plus a list of videos, each with cover, titles, duration and
 * author.
 */
package com.velbera.jieyi.module_data.popular.video;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class VideoListBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private String videoPic;
        private String title;
        private String subTitle;
        private String videoDuration;
        private String author;
        /**
         * The id is a String here, unlike the Integer ids in the other beans.
         */
        private String id;
    }
}
