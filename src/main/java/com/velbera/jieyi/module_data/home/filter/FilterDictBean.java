/*
 * Response whose data holds filter option lists. area entries give a province with its field and
 * cities, and keshi entries give a firstCategory with its secondCategories.
 */
package com.velbera.jieyi.module_data.home.filter;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FilterDictBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private List<AreaBean> area;
        /**
         * title, grade, xingzhi and property are plain string lists, with no id or field beside
         * each value.
         */
        private List<String> title;
        private List<String> grade;
        private List<DataBean.KeshiBean> keshi;
        private List<String> xingzhi;
        private List<String> property;

        @Data
        public static class AreaBean implements Serializable {

            private String province;
            private String field;
            private List<String> cities;
        }

        @Data
        public static class KeshiBean implements Serializable {

            private String firstCategory;
            private List<String> secondCategories;
        }
    }
}
