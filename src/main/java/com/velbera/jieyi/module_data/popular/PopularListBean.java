/*
 * Holds a numeric code, a message and a list of DataDTO items; Lombok @Data generates accessors,
 * equals, hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.popular;

import java.util.List;

import lombok.Data;

@Data
public class PopularListBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        /**
         * These fields are boxed types, so any value never set stays null rather than 0 or false,
         * and unboxing it without a check throws.
         */
        private Integer type;
        private Integer id;
        private String title;
        private String context;
        private String contextText;
        private String publishTime;
        private String source;
        private String picPicture;
        private Integer viewsCount;
        private String disease;
        private String category;
        private Integer status;
        private String link;
        private String cover;
        private Boolean follow;
        private Long longTime;
        private Integer isRead;
        private Integer followCount;
        private Long createdTime;
    }
}
