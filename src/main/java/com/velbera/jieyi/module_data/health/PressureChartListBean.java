/*
 * Chart data response: a list of time labels plus a list of systolic and diastolic pairs, each
 * tagged with an index; Lombok generates all accessors.
 */
package com.velbera.jieyi.module_data.health;

import java.util.List;

import lombok.Data;

/**
 * 血压图表列表数据
 */
@Data
public class PressureChartListBean {

    private Integer code;
    private String msg;
    private DataDTO data;



    @Data
    public static class DataDTO {
        private List<String> timeList;
        private List<ResultListDTO> resultList;


        @Data
        public static class ResultListDTO {

            private Integer sysValue;   //收缩压
            private Integer diaValue;   //舒张压
            private Integer index;      //数据位置

        }
    }
}
