/*
 * Response holding three case counts; Lombok's @Data generates accessors, equals, hashCode and
 * toString, and the Integer fields stay null when unset.
 */
package com.velbera.jieyi.module_data.health;

import lombok.Data;

/**
 * 门诊住院数量统计
 */
@Data
public class HealthCaseNumBean {

    private Integer code;
    private String msg;
    private DataDTO data;


    @Data
    public static class DataDTO {

        private Integer outpatientCount;    //门(急)诊病例
        private Integer memoCount;          //病例摘要
        private Integer physicalCount;      //体检报告

    }
}
