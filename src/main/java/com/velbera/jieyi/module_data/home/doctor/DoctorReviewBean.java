/*
 * Response whose data splits reviews into doctorList and patientList. Each entry carries content,
 * from, type, score and two time fields, all as strings.
 */
package com.velbera.jieyi.module_data.home.doctor;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DoctorReviewBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private List<DataBean.DoctorListBean> doctorList;
        private List<DataBean.PatientListBean> patientList;

        /**
         * Has the same fields as PatientListBean but is a separate class, so a list of one cannot
         * be assigned to the other.
         */
        @Data
        public static class DoctorListBean implements Serializable {

            private String id;
            private String content;
            private String doctorId;
            private String from;
            private String type;
            private String feedbackTime;
            private String modifiedTime;
            /**
             * score is a String, so comparing or averaging it needs parsing.
             */
            private String score;
        }

        @Data
        public static class PatientListBean implements Serializable {

            private String score;
            private String id;
            private String content;
            private String doctorId;
            private String from;
            private String type;
            private String feedbackTime;
            private String modifiedTime;
        }
    }
}
