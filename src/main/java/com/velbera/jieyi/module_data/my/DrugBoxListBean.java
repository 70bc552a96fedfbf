/*
 * Holds a response envelope whose data is a list of drug-box records; @Data generates accessors,
 * equals, hashCode and toString for both the outer and nested classes.
 */
package com.velbera.jieyi.module_data.my;

import java.util.List;

import lombok.Data;

@Data
public class DrugBoxListBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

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
        private Integer pastDue;
        private Integer remind;
        /**
         * Unlike the other fields, remind_id is declared Object, so callers must check or cast its
         * runtime type before use.
         */
        private Object remind_id;
        private String drugSpecifications;
        private String drugImage;
    }
}
