/*
 * Holds one entry as either a local drawable or day and night icon strings, with text, url and an
 * optional subtitle. Lombok @Data adds accessors, equals, hashCode and toString, but no no-arg
 * constructor.
 */
package com.velbera.jieyi.module_data.kingkong;

import android.graphics.drawable.Drawable;

import lombok.Data;

@Data
public class KingKongBean {
    /**
     * Each constructor leaves the fields it does not take null; this one leaves icon, nightIcon
     * and subTitle unset.
     */
    public KingKongBean(Drawable drawable, String text, String url) {
        this.drawable=drawable;
        this.text=text;
        this.url=url;
    }

    public KingKongBean(String icon,String nightIcon,String text, String url) {
        this.icon=icon;
        this.nightIcon=nightIcon;
        this.text=text;
        this.url=url;
    }

    public KingKongBean(String icon,String nightIcon,String text, String url,String subTitle) {
        this.icon=icon;
        this.nightIcon=nightIcon;
        this.text=text;
        this.url=url;
        this.subTitle=subTitle;
    }
    private Drawable drawable;
    private String icon;
    private String nightIcon;
    private String text;
    private String subTitle;
    private String url;

}
