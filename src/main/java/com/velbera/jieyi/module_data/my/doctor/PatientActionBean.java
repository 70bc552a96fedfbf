/*
 * Holds a status code and message plus a list of keyed groups, each with name–value pairs and an
 * open flag.
 */
package com.velbera.jieyi.module_data.my.doctor;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PatientActionBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {

        private String key;
        /**
         * This is a primitive, so it starts false, and Lombok exposes it as isOpen() and
         * setOpen().
         */
        private boolean open;
        private List<DataDTO.ValueDTO> value;

        @Data
        public static class ValueDTO implements Serializable {

            private String name;
            private String value;
        }
    }
}
