/*
 * Holds a response envelope with a status code, a message and one drug-box record, with Lombok's
 * @Data generating getters, setters, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.my;

import lombok.Data;

@Data
public class DrugBoxDetailBean {

    private Integer code;
    private String msg;
    private DataDTO data;


    /**
     * Every field is a boxed type or String, so an unset value stays null rather than zero.
     */
    @Data
    public static class DataDTO {

        private Integer id;
        private Integer userId;
        private Integer deleteStatus;
        private String medicineName;
        private String medicineId;
        private Integer userOfMedicine;
        private String expirationDate;
        private Integer medicationType;
        private String remark;
        private Integer drugType;
        private String drugSpecifications;
        private String drugImage;
    }
}
