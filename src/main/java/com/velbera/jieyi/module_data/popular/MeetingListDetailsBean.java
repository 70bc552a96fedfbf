/*
 * Holds a code, a message and a single meeting record. Lombok @Data supplies the accessors,
 * equals, hashCode and toString. Unlike the list bean, neither class implements Serializable.
 */
package com.velbera.jieyi.module_data.popular;

import lombok.Data;

@Data
public class MeetingListDetailsBean {

    private int code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean {

        private int id;
        private String title;
        private String subTitle;
        private String speaker;
        private long meetingTime;
        private String meetingIntroduction;
        private String meetingIntroductionPic;
        private String speakerIntroduction;
        private String catalog;
        private int menuId;
        /**
         * Kept as a String, while the time fields below are long values.
         */
        private String meetingDuration;
        private String meetingUrl;
        private String meetingPic;
        private long createdTime;
        private long modifiedTime;
    }
}
