/*
 * Carries one message entry: sender, content type, title, subtitle, image, separate Android, iOS
 * and PC URLs, a status and two timestamps. Instances are built through the twelve-argument
 * constructor and then read or changed through plain getters and setters; the class is marked
 * Serializable.
 */
package com.velbera.jieyi.module_data.ai;

import java.io.Serializable;

public class MessageListBean implements Serializable {

    private int id;
    private String messageSender;
    private String contentType;
    private String title;
    private String subtitle;
    private String img;
    private String androidUrl;
    private String iosUrl;
    private String pcUrl;
    /**
     * Stored as given with no range check; nothing here gives its values a meaning.
     */
    private int status;
    /**
     * createdTime and modifiedTime are stored as given and never converted or compared here, so
     * their unit is whatever the caller passes.
     */
    private long createdTime;
    private long modifiedTime;

    /**
     * The only constructor, so Java supplies no no-argument one. Several adjacent parameters are
     * Strings, so swapping two of them still compiles.
     */
    public MessageListBean(int id, String messageSender, String contentType, String title, String subtitle, String img, String androidUrl, String iosUrl, String pcUrl, int status, long createdTime, long modifiedTime) {
        this.id = id;
        this.messageSender = messageSender;
        this.contentType = contentType;
        this.title = title;
        this.subtitle = subtitle;
        this.img = img;
        this.androidUrl = androidUrl;
        this.iosUrl = iosUrl;
        this.pcUrl = pcUrl;
        this.status = status;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters assign without checks, so a null is accepted and later returned by the matching
     * getter.
     */
    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setMessageSender(String messageSender) {
        this.messageSender = messageSender;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
