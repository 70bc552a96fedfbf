/*
 * Holds a response code, message and list of activity entries; Lombok generates accessors, equals,
 * hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.my;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class ActivityCenterBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @NoArgsConstructor
    @Data
    public static class DataDTO {
        private Integer id;
        private String title;
        private String img;
        private String classOrUrl;
        private Integer sysBannerType;
        /**
         * Start and end stay strings, unlike the numeric created and modified times; nothing here
         * parses them.
         */
        private String startTime;
        private String endTime;
        private Long createdTime;
        private Long modifiedTime;
        private String adType;
        private String activityStates;
    }
}
