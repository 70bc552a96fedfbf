/*
 * Holds one article response as a code and message envelope with its details in a nested payload;
 * Lombok's @Data generates accessors, equals, hashCode and toString for both classes.
 */
package com.velbera.jieyi.module_data.popular.recommend;

import lombok.Data;

/**
 * 医生文章接口返回数据
 */
@Data
public class DoctorArticleBean {

    /**
     * Nothing here sets a default, so these boxed fields stay null until assigned.
     */
    private Integer code;
    private String msg;
    private DataDTO data;


    /**
     * For boxed Boolean fields such as isRecommend, Lombok keeps the get prefix, giving
     * getIsRecommend.
     */
    @Data
    public static class DataDTO {

        private Integer id;
        private Integer fileId;
        private Boolean isRecommend;
        private Integer fileType;
        private String doctorName;
        private String departName;
        private String diseaseName;
        private String hospitalName;
        private String jobTitle;
        private Integer doctorId;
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
        private Long createdTime;
        private Integer status;
        private Long updatedTime;
        private String link;
        private String fileName;
        private String fileSize;
        private String fileSuffix;
        private Boolean follow;
        private Boolean doctorFollow;
        private String avatar;
        private String startTime;
        private String endTime;
        private Integer popularScienceCount;
        private Integer patientCount;
        private Integer patientsViewedCount;

        private Integer cumulativeViewsCount;
        private String videoContent;
        /**
         * Unlike the Boolean flags, this primitive defaults to false rather than null, and Lombok
         * names its getter isLike.
         */
        private boolean like;
        private String doctorDepartName;
    }
}
