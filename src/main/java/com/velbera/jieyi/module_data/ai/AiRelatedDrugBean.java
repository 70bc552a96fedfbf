/*
 * Holds a response made of a numeric code, a message and a list of related drug records. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString for the outer class and the
 * nested class.
 */
package com.velbera.jieyi.module_data.ai;

import java.util.List;

import lombok.Data;

@Data
public class AiRelatedDrugBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    /**
     * Each element of data is one drug record. Boxed types such as Integer and Boolean let missing
     * values stay null instead of defaulting to zero or false.
     */
    @Data
    public static class DataDTO {
        private Integer id;
        private String diseases;
        private String drugId;
        private Integer parentId;
        private String originName;
        private String medName;
        private String medNameInitial;
        /**
         * Declared as Object, so the value keeps whatever type it is given, and callers must check
         * or cast it before use.
         */
        private Object medBarcode;
        private String medApproval;
        private String component;
        private String form;
        private String dosage;
        private String indication;
        private Object indicationHtml;
        private String adverseReactions;
        private String contraindications;
        private String precautions;
        private String companyName;
        private String description;
        private String mechanismAction;
        private String cateName;
        private String drugInteractions;
        private String storage;
        private String pack;
        private String packPic;
        private String period;
        private String approveCode;
        private Integer status;
        /**
         * Long rather than int, so values beyond the int range still fit.
         */
        private Long createdAt;
        private String shareId;
        private Boolean follow;
    }
}
