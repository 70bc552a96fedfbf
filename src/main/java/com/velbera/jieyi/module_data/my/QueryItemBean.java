/*
 * Holds a coded response whose data is a list of integer-keyed string entries, with
 * Lombok-generated accessors.
 */
package com.velbera.jieyi.module_data.my;

import java.util.List;

import lombok.Data;

@Data
public class QueryItemBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private String value;
        private Integer key;
    }
}
