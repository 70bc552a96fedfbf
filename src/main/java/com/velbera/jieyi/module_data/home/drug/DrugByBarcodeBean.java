/*
 * Holds the response for a drug looked up by barcode: a code, a message and one DataBean of drug
 * details, mostly strings plus a few numeric ids and flags. Both classes implement Serializable,
 * so an instance can be passed whole through Java serialization, and Lombok @Data generates their
 * accessors, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.io.Serializable;

import lombok.Data;

@Data
public class DrugByBarcodeBean implements Serializable {

    /**
     * A primitive int, so an unset code reads as 0, never null.
     */
    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private int id;
        private String drugId;
        private int parentId;
        private String originName;
        private String medName;
        private String medNameInitial;
        private String medBarcode;
        private String medApproval;
        private String component;
        private String form;
        private String dosage;
        private String indication;
        private String indicationHtml;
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
        private int status;
        private long createdAt;
        private String shareId;
    }
}
