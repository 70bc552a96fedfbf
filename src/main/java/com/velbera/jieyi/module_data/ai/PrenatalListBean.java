/*
 * Models a prenatal check list response: a status code and message wrap a data block holding a
 * start date, a day count and a list of check entries; Lombok @Data generates accessors.
 */
package com.velbera.jieyi.module_data.ai;

import java.util.List;

import lombok.Data;

// 产检列表
@Data
public class PrenatalListBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {

        private String pregnancyStartDate;
        private Integer distanceDay;
        private List<ListDTO> list;

        @Data
        public static class ListDTO {

            private Integer id;
            private String checkName;
            private String checkDate;
            private String pregnancyWeeks;
            private String checkItemIds;
            private String checkItemEmphasis;
            /**
             * Boxed types, so these may be null; check before unboxing.
             */
            private Integer checkStage;
            private Integer completeStatus;
            private Boolean expired;
            private Boolean selected;
        }
    }
}
