/*
 * Holds a status code and message plus one video's detail: playback URL, titles, source link,
 * introduction text and picture, cover and catalog, all as strings.
 */
package com.velbera.jieyi.module_data.popular.video;

import java.io.Serializable;

import lombok.Data;

@Data
public class VideoDetailBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private String videoUrl;
        private String title;
        private String subTitle;
        private String originLink;
        private String courceIntroduction;
        private String videoPic;
        private String courseIntroductionPic;
        private String catalog;
    }
}
