/*
 * Holds a numeric code, a message and one DataBean; Lombok @Data generates accessors, equals,
 * hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.popular;

import lombok.Data;

@Data
public class RemmendBean {

    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean {

        /**
         * Numeric fields here are primitives, so an unset value reads as 0, which cannot be told
         * apart from a real zero.
         */
        private int id;
        private String title;
        private String subTitle;
        private String author;
        private String source;
        private String courceIntroduction;
        private String courseIntroductionPic;
        private String authorIntroduction;
        private String catalog;
        private int menuId;
        private int isVip;
        private String videoDuration;
        private String videoUrl;
        private String videoPic;
        private String originLink;
        private String filePic;
        private long createdTime;
        private long modifiedTime;
    }
}
