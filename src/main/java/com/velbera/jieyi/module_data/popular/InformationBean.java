/*
 * Holds a code, a message and a list of items, each with text, title, time and source fields;
 * Lombok @Data generates accessors for both classes.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InformationBean implements Serializable{

    /**
     * Boxed Integer, so it stays null when unset.
     */
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable{

        private Integer id;
        private String context;
        private String title;
        private Long publishTime;
        private String ip;
        private String source;
        private String picPicture;
    }
}
