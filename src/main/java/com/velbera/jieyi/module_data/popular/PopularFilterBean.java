/*
 * Has the same code, msg and data shape as the other beans, but the accessors are written by hand
 * rather than by Lombok, so equals, hashCode and toString come from Object. The payload groups
 * three lists of option entries, one list per category. Each entry carries an id, a searchId, a
 * type and a searchContent string. Every getter returns the stored reference and every setter
 * stores what it is given, null included. A caller that changes a returned list therefore changes
 * the bean itself.
 */
package com.velbera.jieyi.module_data.popular;

import java.util.List;

public class PopularFilterBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Any of the three lists is null if it was never set, and nothing here puts an empty list in
     * its place, so callers must check before iterating.
     */
    public static class DataDTO {
        private List<PublishTimeListDTO> publishTimeList;
        private List<ScopeListDTO> scopeList;
        private List<SortListDTO> sortList;

        public List<PublishTimeListDTO> getPublishTimeList() {
            return publishTimeList;
        }

        public List<ScopeListDTO> getScopeList() {
            return scopeList;
        }

        public List<SortListDTO> getSortList() {
            return sortList;
        }

        /**
         * Replaces the whole list reference. A list that a caller got earlier stays as it was.
         */
        public void setPublishTimeList(List<PublishTimeListDTO> publishTimeList) {
            this.publishTimeList = publishTimeList;
        }

        public void setScopeList(List<ScopeListDTO> scopeList) {
            this.scopeList = scopeList;
        }

        public void setSortList(List<SortListDTO> sortList) {
            this.sortList = sortList;
        }

        /**
         * The three entry classes declare the same fields and accessors but are separate types. An
         * entry of one type cannot go into another type's list without copying its fields.
         */
        public static class PublishTimeListDTO {

            private Integer id;
            /**
             * These are Integer wrappers rather than int, so a missing value stays null, and
             * unboxing it in arithmetic or a comparison throws NullPointerException.
             */
            private Integer searchId;
            private Integer type;
            private String searchContent;

            public Integer getId() {
                return id;
            }

            public Integer getSearchId() {
                return searchId;
            }

            public Integer getType() {
                return type;
            }

            public String getSearchContent() {
                return searchContent;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setSearchId(Integer searchId) {
                this.searchId = searchId;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setSearchContent(String searchContent) {
                this.searchContent = searchContent;
            }
        }

        /**
         * Has the same shape as PublishTimeListDTO, but a change to one entry type does not carry
         * over to the others.
         */
        public static class ScopeListDTO {

            private Integer id;
            private Integer searchId;
            private Integer type;
            private String searchContent;

            public Integer getId() {
                return id;
            }

            public Integer getSearchId() {
                return searchId;
            }

            public Integer getType() {
                return type;
            }

            public String getSearchContent() {
                return searchContent;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setSearchId(Integer searchId) {
                this.searchId = searchId;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setSearchContent(String searchContent) {
                this.searchContent = searchContent;
            }
        }

        /**
         * This is the third copy of the same four fields, so a field added to one entry type must
         * also be added here.
         */
        public static class SortListDTO {

            private Integer id;
            private Integer searchId;
            private Integer type;
            private String searchContent;

            public Integer getId() {
                return id;
            }

            public Integer getSearchId() {
                return searchId;
            }

            public Integer getType() {
                return type;
            }

            public String getSearchContent() {
                return searchContent;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setSearchId(Integer searchId) {
                this.searchId = searchId;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            /**
             * Stores the text as given, with no trimming or empty check.
             */
            public void setSearchContent(String searchContent) {
                this.searchContent = searchContent;
            }
        }
    }
}
