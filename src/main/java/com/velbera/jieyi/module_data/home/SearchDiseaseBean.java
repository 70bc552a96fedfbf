/*
 * Response listing diseases, each with a name, its mainDepart and a string id; data is a list and
 * may be null.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchDiseaseBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private String name;
        private String mainDepart;
        private String id;
    }
}
