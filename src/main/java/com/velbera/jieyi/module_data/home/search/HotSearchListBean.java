/*
 * Response listing search keywords, each wrapped in its own DataBean with a single keywords field.
 */
package com.velbera.jieyi.module_data.home.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HotSearchListBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private String keywords;
    }
}
