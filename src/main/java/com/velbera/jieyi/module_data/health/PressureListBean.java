/*
 * Holds a response envelope with a code, a message and a list of pressure readings. Lombok @Data
 * generates accessors, equals, hashCode and toString, and Serializable lets the whole list travel
 * by Java serialization.
 */
package com.velbera.jieyi.module_data.health;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PressureListBean implements Serializable {
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    /**
     * Each reading must also be Serializable so the outer bean serializes; both pressure values
     * are Integer, so either can be null.
     */
    @Data
    public static class DataDTO implements Serializable {
        private Integer id;
        private Integer userId;
        private String userName;
        private Integer diaBloodPressure;
        private Integer sysBloodPressure;
        /**
         * All four date-like fields are kept as raw strings, so nothing here parses or checks
         * their format.
         */
        private String measuringTime;
        private String date;
        private String measuringDate;
        private Integer userState;
        private String dateString;
    }
}
