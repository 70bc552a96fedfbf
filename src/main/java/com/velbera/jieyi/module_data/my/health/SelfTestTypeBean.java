/*
 * Wraps a status code, a message and a list of self-test types, with accessors generated by
 * Lombok.
 */
package com.velbera.jieyi.module_data.my.health;

import java.util.List;

import lombok.Data;

@Data
public class SelfTestTypeBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private String icon;
        private String source;
        /**
         * This is a primitive, so it is false until set, and Lombok names its getter isChoose.
         */
        private boolean choose;
    }
}
