/*
 * Holds a response envelope with a code, a message and a list of sugar records. It mirrors
 * PressureListBean but adds a meals string and has only one value field.
 */
package com.velbera.jieyi.module_data.health;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SugarListBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {
        private Integer id;
        private Integer userId;
        private String userName;
        /**
         * This field is a Double here, while the same name in PressureListBean is an Integer, so
         * values from the two beans are not interchangeable.
         */
        private Double diaBloodPressure;
        private String measuringTime;
        private String date;
        private String measuringDate;
        /**
         * Kept as free text; this class does not check it against any fixed set of values.
         */
        private String meals;
        private String dateString;
        private Integer userState;
    }
}
