/*
 * Pairs a function id with one drug's display fields in a nested object. Lombok @Data generates
 * the accessors, and unlike DrugSearchBean it is not Serializable.
 */
package com.velbera.jieyi.module_data.home.drug;

import lombok.Data;

@Data
public class JsDrugBean {

    private Integer functionId;//功能id
    private DataDTO data;//数据
    private String wx;

    @Data
    public static class DataDTO {

        private String drugPic;//图片
        private String drugName;//药品名称
        /**
         * The status fields are boxed Integers, so they stay null when unset.
         */
        private Integer medicineBoxStatus;//当前药盒状态
        private Integer medicationRemindStatus; //当前提醒状态
        private Integer drugId;
        private String form;
    }
}
