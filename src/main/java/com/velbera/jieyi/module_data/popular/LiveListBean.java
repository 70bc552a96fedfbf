/*
 * Wraps a code, a message and a list of items; both classes are Serializable, with
 * Lombok-generated accessors, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LiveListBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable{

        private Integer id;
        private String title;
        private String link;
        private String cover;
        private Long createdTime;
        private Long modifiedTime;
        private Long publishTime;
        private Integer type;
        /** Read by the video detail screen, which gets this item as JSON. */
        private Integer viewsCount;
        /**
         * Primitive boolean, so it defaults to false, and Lombok names its getter isFollow rather
         * than getFollow.
         */
        private boolean follow;
    }
}
