/*
 * Response carrying one blood pressure reading with its state and date, stored as Integer and
 * String so unset values remain null rather than zero.
 */
package com.velbera.jieyi.module_data.health;

import lombok.Data;

@Data
public class LastPressureBean {

    private Integer code;
    private String msg;
    private DataDTO data;


    @Data
    public static class DataDTO {

        private Integer diaBloodPressure;   //舒张压
        private Integer userState;          //状态
        private Integer sysBloodPressure;   //收缩压
        private String creatDate;           //日期

    }
}
