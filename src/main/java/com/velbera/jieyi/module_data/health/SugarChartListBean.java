/*
 * Holds chart data for a single response: one DataDTO with a list of time strings and a list of
 * results, each with a Double value and an Integer index.
 */
package com.velbera.jieyi.module_data.health;

import java.util.List;

import lombok.Data;

@Data
public class SugarChartListBean {

    private Integer code;
    private String msg;
    /**
     * Unlike the list beans, data is one object, not a list, and none of these classes implement
     * Serializable.
     */
    private DataDTO data;

    @Data
    public static class DataDTO {
        private List<String> timeList;
        private List<ResultListDTO> resultList;

        @Data
        public static class ResultListDTO {
            private Double diaValue;
            /**
             * Nothing here links index to timeList, so any pairing of the two lists is up to
             * callers.
             */
            private Integer index;
        }
    }
}
