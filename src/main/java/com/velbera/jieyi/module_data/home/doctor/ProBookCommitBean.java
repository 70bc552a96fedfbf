/*
 * Holds a response whose data object carries two strings, thirdPartId and pagePath, with
 * Lombok-generated accessors.
 */
package com.velbera.jieyi.module_data.home.doctor;

import lombok.Data;

@Data
public class ProBookCommitBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {

        private String thirdPartId;
        private String pagePath;
    }
}
