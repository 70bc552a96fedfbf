/*
 * Models a response envelope made of a numeric code, a message and a list of article entries, each
 * with title, HTML and plain-text content, links and timestamps.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ConsultingBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * Entries are Serializable while the envelope is not, so only single entries can go through
     * Java serialization.
     */
    @Data
    public static class DataBean implements Serializable {
        private int id;
        private int category;
        private String title;
        private String contentHtml;
        private String contentText;
        private String url;
        private String cover;
        private String source;
        private long publishDate;
        private int show;
        private long createdTime;
        private long modifiedTime;
        private int viewcount;
        private String subtitle;
        /**
         * Lombok drops the is prefix for a primitive boolean, so the accessors are isSelected()
         * and setSelected().
         */
        private boolean isSelected;
    }
}
