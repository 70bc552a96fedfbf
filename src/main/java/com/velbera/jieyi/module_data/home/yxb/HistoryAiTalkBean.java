/*
 * Holds a response with a status code, message and data payload, where the payload splits chat
 * history records into four lists that share one record type; Lombok generates accessors, equals,
 * hashCode and toString.
 */
package com.velbera.jieyi.module_data.home.yxb;

import java.util.List;

import lombok.Data;

@Data
public class HistoryAiTalkBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        /**
         * All four period lists, including this year list, use the same GetDayHistoryDTO element
         * type.
         */
        private List<GetDayHistoryDTO> getYearHistory;
        private List<GetDayHistoryDTO> getMonthHistory;
        private List<GetDayHistoryDTO> getDayHistory;
        private List<GetDayHistoryDTO> getWeekHistory;

        @Data
        public static class GetDayHistoryDTO {
            private Integer id;
            private String sessionId;
            private String reasoningContent;
            private Integer modelType;
            private Integer messageType;
            private Integer userId;
            private String content;
            private String contentType;
            private String role;
            private String fileUrl;
            private String fileName;
            private String fileSize;
            private String fileType;

        }
    }
}
