/*
 * Lombok-generated data holder for a drug-detail response: a numeric code, a message and a list of
 * entries giving form, package picture, company, id, indication and name.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.util.List;

import lombok.Data;

/**
 * 功能：药品详情
 */
@Data
public class DrugDetailBean {

    /**
     * Integer, not int, so an unset code reads as null rather than 0.
     */
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private String form;
        private String packPic;
        private String companyName;
        private Integer id;
        private String indication;
        private String originName;
    }
}
