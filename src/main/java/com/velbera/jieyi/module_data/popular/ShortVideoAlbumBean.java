/*
 * Serializable data holder: an envelope of code, msg and a list of DataBean entries, each one
 * video with its links, author and like fields.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShortVideoAlbumBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * Must be Serializable too, since serializing the outer bean also serializes every element of
     * its data list.
     */
    @Data
    public static class DataBean implements Serializable{
        private Integer isLike;
        private String videoPic;
        private String albumUrl;
        private String videoUrl;
        private String userHeader;
        private String videoIntroduction;
        private Integer albumIndex;
        private Boolean isAlbum;
        private Integer id;
        private String userName;
        private String title;
        private int likeCount;
        private Integer userId;
    }
}
