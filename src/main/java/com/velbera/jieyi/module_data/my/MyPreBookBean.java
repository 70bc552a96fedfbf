/*
 * Models a response envelope with a status code, message and payload, where the payload holds a
 * total count and a list of records combining doctor, hospital, user contact and scheduling
 * details. Lombok's @Data generates accessors, equals, hashCode and toString, and every nested
 * class implements Serializable so the whole object graph can be serialized.
 */
package com.velbera.jieyi.module_data.my;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MyPreBookBean implements Serializable {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO implements Serializable {

        /**
         * Boxed types stay null until set, so unboxing an unset count into an int throws
         * NullPointerException.
         */
        private Integer total;
        private List<CollegeApplicationListDTO> collegeApplicationList;

        @Data
        public static class CollegeApplicationListDTO implements Serializable{

            private Integer id;
            private Integer hospitalId;
            private String doctorHeader;
            private String hospitalAddress;
            private String doctorGrade;
            private Double longitude;
            private String summary;
            private String property;
            private Double latitude;
            private Integer userId;
            private String userName;
            private String phone;
            private String wxName;
            private String consultationTime;
            private String weekTime;
            private String dayTime;
            private String conditions;
            private String doctorName;
            private String secondCategory;
            private Integer doctorId;
            private String jobTitle;
            private String fnoHospital;
            private String hospital;
            private String intro;
            private Integer status;
            /**
             * Typed as Object, so serializing this bean needs whatever value is held here to be
             * Serializable too.
             */
            private Object remark;
            private Object createdTime;
            private Integer indexs;
        }
    }
}
