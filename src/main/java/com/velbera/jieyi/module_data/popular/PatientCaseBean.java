/*
 * Holds a response envelope of a numeric code, a message and a data payload, with entries and a
 * list of strings nested inside it. Lombok's @Data generates getters, setters, equals, hashCode
 * and toString for each level.
 */
package com.velbera.jieyi.module_data.popular;

import java.util.List;

@lombok.Data
public class PatientCaseBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    /**
     * Static, so it can be created without a PatientCaseBean instance.
     */
    @lombok.Data
    public static class DataDTO {
        private List<DiseaseEntriesListDTO> diseaseEntriesList;
        private List<String> diseaseList;

        @lombok.Data
        public static class DiseaseEntriesListDTO {
            private Integer id;
            private String diseaseId;
            private String diseaseName;
            private String title;
            private String subtitle;
            private String diseaseEntry;
            private String content;
            private Integer userType;
            private Integer likeCount;
            private Integer favoriteCount;
            private Integer replyCount;
            private String logo;
            private String publishedAt;
            private String gid;
            private Integer isDeleted;
            private Integer type;
            private Integer viewCount;
            /**
             * Wrapper types such as Long and Boolean let unset fields stay null instead of zero or
             * false.
             */
            private Long createdAt;
            private Long updatedAt;
            private Boolean like;
            private Boolean follow;
        }
    }
}
