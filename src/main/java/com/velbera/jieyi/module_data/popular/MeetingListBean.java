/*
 * Holds a numeric code, a message and a list of meeting records. Lombok @Data generates the
 * accessors, equals, hashCode and toString. Both classes are Serializable so the whole bean can be
 * serialized.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MeetingListBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Java serialization of the outer bean fails at runtime unless the List implementation put
     * here is itself serializable.
     */
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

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
        private String meetingPic;
        private int status;
        private long createdTime;
        private long modifiedTime;
        private int subscribeCount;
        private int viewCount;
        private String meetingUrl;
    }
}
