/*
 * Holds a status code, a message and one nested detail record. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString at both levels.
 */
package com.velbera.jieyi.module_data.popular;

import lombok.Data;

@Data
public class PatientDetailBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {

        private Integer id;
        private String diseaseId;
        private String diseaseName;
        private String title;
        private String subtitle;
        private String content;
        private Integer userType;
        private Integer likeCount;
        private Integer favoriteCount;
        private Integer replyCount;
        private Integer type;
        private String logo;
        private String publishedAt;
        private Long gid;
        private Integer isDeleted;
        private Integer viewCount;
        /**
         * These timestamps are Long, while publishedAt is kept as a String.
         */
        private Long createdAt;
        private Long updatedAt;
        /**
         * These are primitives, so they default to false when unset, and Lombok names their
         * getters isLike and isFollow.
         */
        private boolean like;
        private boolean follow;
    }
}
