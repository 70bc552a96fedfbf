/*
 * Response listing profiles, each with an Integer id and stage, a babyNickname, a time string, a
 * headUrl and a prompt text.
 */
package com.velbera.jieyi.module_data.home.user;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BabyProfileListBea implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {

        private Integer id;
        private Integer stage;
        private String babyNickname;
        private String time;
        private String headUrl;
        private String prompt;
    }
}
