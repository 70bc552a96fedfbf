/*
 * Response listing doctors, each with display fields, highlighted name and category variants, an
 * Integer id and a totalHits string.
 */
package com.velbera.jieyi.module_data.home.doctor;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DoctorListBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        private String avatar;
        private String name;
        private String grade;
        private String hospital;
        private String fnoHospital;
        private String secondCategory;
        private String highLightName;
        private String highLightSecondCategory;
        private String jobTitle;
        private String summary;
        private Integer index;
        /**
         * distance and workTimeStatus are primitives, so missing values read as 0.0 and false.
         */
        private double distance;
        private boolean workTimeStatus;
        private Integer id;
        private String totalHits;
    }
}
