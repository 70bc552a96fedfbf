/*
 * Models a response made of a code, a message and a list of DataDTO entries, each a flat record of
 * fields. Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.ai;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class YxbHistoryDetail {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @NoArgsConstructor
    @Data
    public static class DataDTO {
        /**
         * Every field here is a wrapper or reference type, so any field left unset stays null
         * rather than zero.
         */
        private Integer id;
        private String sessionId;
        private String reasoningContent;
        private Integer modelType;
        private Integer userId;
        private String content;
        private String contentType;
        private String role;
        private String fileUrl;
        private String fileName;
        private String fileSize;
        private String fileType;
        private Integer profileId;
        private Integer functionId;
    }
}
