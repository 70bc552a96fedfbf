/*
 * Response holding one doctor's profile in data. It has text sections such as intro, expertise and
 * the work history, location and hospital fields, a follow flag, and scheduleItem entries of week,
 * date and period.
 */
package com.velbera.jieyi.module_data.home.doctor;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DoctorInfoBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private String intro;
        private String expertise;
        private String summary;
        private String eduProcess;
        private String workProcess;
        private String personHonor;
        private String socialJob;
        private String reseachDirect;
        private String achievements;
        private String publishedWorks;
        private String name;
        /**
         * follow and flag are primitives, so an absent value reads as false rather than null.
         */
        private boolean follow;
        /**
         * id is a String here, while DoctorListBean.DataBean keeps an Integer id, so moving
         * between the two needs a conversion.
         */
        private String id;
        private String province;
        private boolean flag;
        private Integer index;
        private String jobTitle;
        private String secondCategory;
        private String avatar;
        private String hospitalId;
        private String reservationInformation;
        private String secondDepartIdStd;
        private String city;
        private String thirdPartyId;
        private String firstCategroy;
        private String fnoHospital;
        private String hospital;
        private String grade;
        private String socialActivity;
        private String motto;
        private String workValue;
        private String clinicalRecord;
        private String expAnalysis;
        private String expTechnology;
        private String workTime;
        private List<DataBean.ScheduleItem> scheduleItem;

        /**
         * All three schedule fields are strings; nothing here parses them into dates.
         */
        @Data
        public static class ScheduleItem implements Serializable {

            private String week;
            private String date;
            private String period;
        }
    }
}
