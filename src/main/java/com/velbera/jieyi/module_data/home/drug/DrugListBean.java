/*
 * Lombok data holder for a drug-list response: code, message and entries of id, first name, type
 * and image.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.util.List;

import lombok.Data;

@Data
public class DrugListBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private Integer id;
        private String firstName;
        private String type;
        private String img;
    }
}
