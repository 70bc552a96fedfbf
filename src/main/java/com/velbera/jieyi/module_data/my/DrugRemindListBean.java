/*
 * Holds a response envelope whose data is a list of short reminder entries, each keeping only id,
 * times, form, picture and drug name.
 */
package com.velbera.jieyi.module_data.my;

import java.util.List;

import lombok.Data;

@Data
public class DrugRemindListBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private Integer id;
        private List<String> timeList;
        private String form;
        private String packPic;
        private String drugName;
    }
}
