/*
 * Holds a status code and message plus one article's detail with counts, times, text and follow
 * state.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;

import lombok.Data;

@Data
public class InfoDetailBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private Integer followCount;
        private String title;
        private Long publishTime;
        private Long createdTime;
        private String ip;
        private String context;
        /**
         * This is a boxed Boolean, so Lombok names the getter getFollow(), not isFollow(), and it
         * may be null rather than false.
         */
        private Boolean follow;
    }
}
