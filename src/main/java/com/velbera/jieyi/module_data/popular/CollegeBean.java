/*
 * Holds one object per content section of a single screen, with two sections sharing the
 * VideoListBean type; Lombok's @Data generates getters, setters, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.popular;

import com.velbera.jieyi.module_data.home.BannerBean;
import com.velbera.jieyi.module_data.popular.video.VideoListBean;

import lombok.Data;

/**
 * No field is initialized, so any section never set stays null.
 */
@Data
public class CollegeBean {
    /**
     * 广告
     */
    private BannerBean bannerBean;
    /**
     *菜单
     */
    private HomeCustomMenuBean homeCustomMenuBean;
    /**
     * 你的专属短视频
     */
    private ShortVideoAlbumBean shortVideoListBean;
    /**
     * 推荐
     */
    private RemmendBean remmendBean;
    /**
     * 视频置顶
     */
    private VideoListBean videoTopBean;
    /**
     * 最新
     */
    private  VideoListBean recentNewBean;
    /**
     * 每日推荐视频
     */
    private PopularListBean dayRecommendedVideoBean;


}
