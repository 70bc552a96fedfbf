/*
 * Mutable holders for a paged message-list response: a code/msg envelope wraps DataDTO, whose list
 * of ListDTO entries sits beside paging counters. Lombok @Data generates accessors, equals,
 * hashCode and toString for all three classes.
 */
package com.velbera.jieyi.module_data.my.message;

import java.util.List;

import lombok.Data;

@Data
public class MessageContentListBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {

        private List<ListDTO> list;
        private Integer total;
        private Integer pageNum;
        private Integer pageSize;
        private Integer totalPages;

        @Data
        public static class ListDTO {

            private Integer id;
            private Integer messageType;
            private String mainTitle;
            private String subTitle;
            private Integer canJump;
            private String jumpUrl;
            /**
             * The times are kept as raw strings, and nothing here parses or checks them.
             */
            private String activityStartTime;
            private String activityEndTime;
            private String createdTime;
            private String createdTimeString;
            private Integer readStatus;
        }
    }
}
