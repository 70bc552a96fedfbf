/*
 * Plain data holder with no logic: an envelope of code, msg and a DataDTO holding four lists whose
 * entries share the same fields, searchId, id, type and searchContent; Lombok's @Data generates
 * the accessors, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.popular;

import java.util.List;

import lombok.Data;

@Data
public class SearchKeyBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private List<SortListDTO> sortList;
        private List<PublishTimeListDTO> publishTimeList;
        private List<ScopeListDTO> scopeList;
        private List<ShareListDTO> shareList;

        /**
         * The four entry classes are identical in shape yet distinct types, so an entry from one
         * list cannot be put into another list without conversion.
         */
        @Data
        public static class SortListDTO {
            private Integer searchId;
            private Integer id;
            private Integer type;
            private String searchContent;
        }

        @Data
        public  static class PublishTimeListDTO {
            private Integer searchId;
            private Integer id;
            private Integer type;
            private String searchContent;
        }

        @Data
        public  static class ScopeListDTO {
            private Integer searchId;
            private Integer id;
            private Integer type;
            private String searchContent;
        }

        @Data
        public  static class ShareListDTO {
            private Integer searchId;
            private Integer id;
            private Integer type;
            private String searchContent;
        }
    }
}
