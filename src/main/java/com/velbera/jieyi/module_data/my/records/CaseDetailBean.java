/*
 * Holds the response for one case record: a status code, a message and a data object whose file
 * name is worked out from its path string instead of being read from the stored field.
 */
package com.velbera.jieyi.module_data.my.records;

import java.util.List;

import lombok.Data;

@Data
public class CaseDetailBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {

        private Integer id;
        private Integer userId;
        private String healthProfileId;
        private String recordTime;
        private String recordType;
        private String dimension;
        private String filePaths;
        private String fileName;
        private String healthMemo;
        private String createTime;
        private String updateTime;
        private Integer deleteStatus;
        private String unscrambleContent;
        private Integer unscrambleStatus;
        private String unscrambleDate;
        private String recordTypeName;
        private Integer fileType;
        private List<String> filePathsList;
        private Integer type;
        private String unscrambleTimeStr;

        /**
         * The file name is taken from the last path segment of filePaths, not from the stored field.
         */
        public String getFileName() {
            if (filePaths == null || "".equals(filePaths)) {
                return "";
            } else {
                // lastIndexOf returns -1 when there is no slash, so the whole string comes back;
                // for "a/b/report.pdf" the index is 3 and the result is "report.pdf", while a
                // trailing slash yields "".
                return filePaths.substring(filePaths.lastIndexOf("/") + 1);
            }
        }
    }
}
