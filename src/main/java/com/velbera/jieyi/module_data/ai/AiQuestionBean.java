/*
 * Wraps a response of code, msg and a list of question entries, each with its question text and an
 * int type; Lombok generates accessors for both classes.
 */
package com.velbera.jieyi.module_data.ai;

import java.util.List;

import lombok.Data;

@Data
public class AiQuestionBean {

    /**
     * code : null
     * msg : null
     * data : [{"aiQuestion":"我是高血压患者，孕期需要怎样进行饮食方面的调整？","type":1},{"aiQuestion":"妊娠纹是否可预防及其类型与范围？","type":1},{"aiQuestion":"我有乙肝，宝宝会有患乙肝的风险吗？","type":1}]
     */

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        /**
         * aiQuestion : 我是高血压患者，孕期需要怎样进行饮食方面的调整？
         * type : 1
         */

        private String aiQuestion;
        private int type;

    }
}
