/*
 * Wraps a code, a message and a list of profile entries; Lombok @Data generates accessors, equals,
 * hashCode and toString, and only the nested DataBean is Serializable.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MasterListBean {

    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean  implements Serializable{

        private int id;
        private String name;
        private String header;
        private String title;
        private String hospital;
        private String department;
        private String clinicAdvantage;
        private String researchAdvantage;
        private String education;
        private String certificate;
        private String introduce;
        private String briefHistory;
        private String honor;
        private long createdTime;
        private long modifiedTime;
    }
}
