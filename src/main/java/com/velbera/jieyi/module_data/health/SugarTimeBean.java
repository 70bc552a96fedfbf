/*
 * Holds a response listing time ranges, each with start and end strings, a label and a choose
 * flag.
 */
package com.velbera.jieyi.module_data.health;

import java.util.List;

import lombok.Data;

@Data
public class SugarTimeBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private String start;
        private String end;
        private String label;
        /**
         * This is a primitive boolean, so it is false unless set, and Lombok names its getter
         * isChoose.
         */
        private boolean choose;
    }
}
