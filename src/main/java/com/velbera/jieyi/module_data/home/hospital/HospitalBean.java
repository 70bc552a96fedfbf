/*
 * Holds a hospital list response (numeric code, message and a list of hospital entries); Lombok
 * @Data generates getters, setters, equals, hashCode and toString for each class.
 */
package com.velbera.jieyi.module_data.home.hospital;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HospitalBean {


    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * Implements Serializable so a single entry can be serialized alone; the outer response class
     * does not.
     */
    @Data
    public static class DataBean implements Serializable {
        private int id;
        private String province;
        private String city;
        private String hospital;
        private String fnoHospital;
        private String xingzhi;
        private String grade;
        private String property;
        private String address;
        private String lxfs;
        private String logo;
        private int index;
        private int doctorCount;
        private int keshiCount;
        private String intro;
        private double longitude = 0;
        private double latitude = 0;
        private double distance = 0;
        private String prioritySubject;
        /**
         * These boxed Integer and Boolean fields may hold null, unlike the primitive fields.
         */
        private Integer hospitalGrade;
        private String fno_hospital;
        private Boolean follow;
        private String workTime;
        private String internationalWorTime;
        private int allHeight;
        private int itemHeight;
        private String highLightHospital;

    }
}
