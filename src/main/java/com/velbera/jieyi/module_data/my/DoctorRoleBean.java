/*
 * Holds a status code, a message and one nested record of doctor, file and count fields, with
 * Lombok @Data generating getters, setters, equals, hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.my;

import lombok.Data;

@Data
public class DoctorRoleBean {

    private Integer code;
    private String msg;
    /**
     * Every field here is an object type, so any of them, including this nested record, stays null
     * until it is set.
     */
    private DataDTO data;

    /**
     * Being static, this class can be created without an enclosing DoctorRoleBean instance.
     */
    @Data
    public static class DataDTO {

        private Integer id;
        private Integer fileId;
        private Integer fileType;
        private String avatar;
        private String doctorName;
        private String departName;
        private String diseaseName;
        private String hospitalName;
        private String jobTitle;
        private String cover;
        private String title;
        private String dartId;
        private Integer diseaseId;
        private String phone;
        private Integer views;
        private Integer likeCount;
        private Integer commentCount;
        private Integer favoritesCount;
        private Integer shareCount;
        /**
         * The created and updated times are Long values, while startTime and endTime are Strings.
         */
        private Long createdTime;
        private Integer status;
        private Long updatedTime;
        private Integer doctorId;
        private String link;
        private String fileName;
        private String fileSize;
        private String fileSuffix;
        /**
         * These Boolean wrappers can hold true, false or null, so callers must handle the unset
         * case before unboxing.
         */
        private Boolean follow;
        private Boolean doctorFollow;
        private String startTime;
        private String endTime;
        private Integer popularScienceCount;
        private Integer patientCount;
        private Integer patientsViewedCount;
        private Integer cumulativeViewsCount;
    }
}
