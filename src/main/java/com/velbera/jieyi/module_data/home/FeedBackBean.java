/*
 * Response envelope whose data is a list of feedback entries, each an id, type code and question
 * text.
 */
package com.velbera.jieyi.module_data.home;

import java.util.List;

import lombok.Data;

@Data
public class FeedBackBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private Integer id;
        private Integer backType;
        private String backQuestion;
    }
}
