/*
 * Response whose data is a list of answered questions. Each entry holds the answering doctor's
 * name, headerUrl, hospital and department, plus the title, content and a publishTime string.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QaBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private Integer id;
        private String question;
        private String doctorName;
        private String headerUrl;
        private String hospitalName;
        private String department;
        private String title;
        private String content;
        private String publishTime;
    }
}
