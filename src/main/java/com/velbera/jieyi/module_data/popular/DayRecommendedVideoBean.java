/*
 * Models a response envelope whose data list holds video entries; both levels are Serializable,
 * and boxed fields stay null when unset.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DayRecommendedVideoBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {

        private Integer id;
        private String title;
        private String link;
        private String cover;
        private String viewsCount;
        private Long createdTime;
        private Integer type;
        /**
         * As a primitive, follow defaults to false.
         */
        private boolean follow;
    }
}
