/*
 * Two-level list: each first-level entry has firstName and type strings, plus children that each
 * hold a secondName and an Integer id.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DrugListPlus2Bean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private String firstName;
        private List<DataBean.ChildrenBean> children;
        private String type;

        @Data
        public static class ChildrenBean implements Serializable {

            private String secondName;
            private Integer id;
        }
    }
}
