/*
 * Response carrying a single reading, its state and date; Lombok generates the accessors.
 */
package com.velbera.jieyi.module_data.health;

import lombok.Data;

@Data
public class LastSugarBean {

    private Integer code;
    private String msg;
    private DataDTO data;


    @Data
    public static class DataDTO {

        /**
         * Double, so fractional readings keep their decimals.
         */
        private Double diaBloodPressure;        //血糖浓度
        private Integer userState;              //状态
        private String creatDate;


    }
}
