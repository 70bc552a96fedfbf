/*
 * Holds a server reply: a status code, a message and health record entries, each describing one
 * stored record file with profile, timing, type and interpretation fields plus a local selection
 * flag.
 */
package com.velbera.jieyi.module_data.my.records;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HealthRecordsListBean implements Serializable {
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {
        private Integer id;
        private Integer userId;
        private String healthProfileId;
        private String recordTime;
        private String fileName;
        private int fileType;
        private String recordType;
        private String dimension;
        private String filePaths;
        private String healthMemo;
        private String createTime;
        private String updateTime;
        private Integer deleteStatus;
        private String unscrambleContent;
        private Integer unscrambleStatus;
        private String recordTypeName;
        private List<String> filePathsList;
        private String healthProfileName;
        private Integer type;
        private String unscrambleTimeStr;
        /**
         * 是否选中
         */
        private boolean choose;

        /**
         * Derives the name from the text after the last slash in filePaths, not from the fileName
         * field; for example "a/b/report.pdf" gives "report.pdf", a path with no slash comes back
         * whole, and null or empty paths give an empty string.
         */
        public String getFileName() {
            if (filePaths == null || "".equals(filePaths)) {
                return "";
            }
            return filePaths.substring(filePaths.lastIndexOf("/") + 1);
        }
    }
}
