/*
 * Response holder with an Integer code, a message and a list of entries; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.home.disease;

import java.util.List;

import lombok.Data;

@Data
public class DiseaseCrowdBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private Integer id;
        private String depart;
        private String szm;
        /**
         * A primitive, so it starts as false rather than null.
         */
        private boolean choose;
    }
}
