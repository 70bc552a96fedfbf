/*
 * Holds a response envelope of a status code, a message and a list of records, with Lombok's @Data
 * generating accessors, equals, hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.popular;

import java.util.List;

import lombok.Data;

@Data
public class DoctorRecommendBean {

    private Integer code;
    private String msg;
    /**
     * Nothing initialises this list, so it stays null until set, and callers should check it
     * before iterating.
     */
    private List<DataDTO> data;


    /**
     * Static nested, so records can be created and filled without an enclosing DoctorRecommendBean
     * instance.
     */
    @Data
    public static class DataDTO {

        private Integer id;
        private Integer fileId;
        private Integer fileType;
        private String doctorName;
        private String departName;
        private String diseaseName;
        private String hospitalName;
        private String jobTitle;
        private Integer doctorId;
        private Integer doctorShareCount;
        private String cover;
        private String title;
        private String dartId;
        private String diseaseId;
        private String phone;
        private Integer views;
        private Integer likeCount;
        private Integer commentCount;
        private Integer favoritesCount;
        private Integer shareCount;
        private Long createdTime;
        private Integer status;
        private Long updatedTime;
        private String link;
        private String fileName;
        private String fileSize;
        private String fileSuffix;
        /**
         * A boxed Boolean, so Lombok generates getFollow() rather than isFollow(), and the value
         * can be null.
         */
        private Boolean follow;
        private Boolean doctorFollow;
        private String avatar;
        private String startTime;
        private String endTime;
        private Integer popularScienceCount;
        private Integer patientCount;
        private Integer patientsViewedCount;
        private Integer cumulativeViewsCount;
        /**
         * A primitive, so it defaults to false; Lombok drops the is prefix, giving isRecommend()
         * and setRecommend().
         */
        private boolean isRecommend;

    }
}
