/*
 * Holds one search response as a serializable object: an integer status code, a message and a list
 * of result records, each record being a nested DataBean of document metadata. Callers read the
 * envelope first and then walk getData(); nothing here validates, sorts or copies the values, so
 * every getter hands back exactly what was last set.
 */
package com.velbera.jieyi.module_data.event;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this envelope also reaches each element of data, which is why the nested
 * record type implements Serializable too; with no serialVersionUID declared, the runtime derives
 * one from the class shape, so adding or removing fields changes it.
 */
public class EnterpriseSearchBean implements Serializable {

    /**
     * Primitive int, so an instance that never had setCode called reports 0 rather than null.
     */
    private int code;
    private String msg;

    /**
     * Starts as null, not an empty list, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One result record; numeric fields are primitives and default to 0 or false when unset, while
     * the String and Object fields default to null.
     */
    public static class DataBean implements Serializable{
        private int category;
        private int citedBy;
        private long createdTime;
        private String docAbstract;
        /**
         * Typed as Object rather than String, so whatever value is stored comes back unchanged and
         * callers must check its runtime type before use.
         */
        private Object docAddr;
        private String docAuthor;
        private String docDoi;
        /**
         * Kept as text, not a number, so any arithmetic on it needs parsing first.
         */
        private String docIf;
        private String docKeywords;
        private String docMeshTerms;
        /**
         * Publish time is a String, unlike createdTime and modifiedTime which are long values, and
         * no conversion between the two forms happens here.
         */
        private String docPublishTime;
        private String docPublishType;
        private String docSourceJournal;
        private String docTags;
        private String docTitle;
        private int id;
        private String illness;
        /**
         * The accessors are named setClick and isClick, so bean introspection sees this as a
         * boolean property called click; it starts false on each new record.
         */
        private boolean isClick;
        private long modifiedTime;
        private int pmid;
        private String qiniuUrl;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getCitedBy() {
            return citedBy;
        }

        public void setCitedBy(int citedBy) {
            this.citedBy = citedBy;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public String getDocAbstract() {
            return docAbstract;
        }

        public void setDocAbstract(String docAbstract) {
            this.docAbstract = docAbstract;
        }

        public Object getDocAddr() {
            return docAddr;
        }

        public void setDocAddr(Object docAddr) {
            this.docAddr = docAddr;
        }

        public String getDocAuthor() {
            return docAuthor;
        }

        public void setDocAuthor(String docAuthor) {
            this.docAuthor = docAuthor;
        }

        public String getDocDoi() {
            return docDoi;
        }

        public void setDocDoi(String docDoi) {
            this.docDoi = docDoi;
        }

        public String getDocIf() {
            return docIf;
        }

        public void setDocIf(String docIf) {
            this.docIf = docIf;
        }

        public String getDocKeywords() {
            return docKeywords;
        }

        public void setDocKeywords(String docKeywords) {
            this.docKeywords = docKeywords;
        }

        public String getDocMeshTerms() {
            return docMeshTerms;
        }

        public void setDocMeshTerms(String docMeshTerms) {
            this.docMeshTerms = docMeshTerms;
        }

        public String getDocPublishTime() {
            return docPublishTime;
        }

        public void setDocPublishTime(String docPublishTime) {
            this.docPublishTime = docPublishTime;
        }

        public String getDocPublishType() {
            return docPublishType;
        }

        public void setDocPublishType(String docPublishType) {
            this.docPublishType = docPublishType;
        }

        public String getDocSourceJournal() {
            return docSourceJournal;
        }

        public void setDocSourceJournal(String docSourceJournal) {
            this.docSourceJournal = docSourceJournal;
        }

        public String getDocTags() {
            return docTags;
        }

        public void setDocTags(String docTags) {
            this.docTags = docTags;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public void setDocTitle(String docTitle) {
            this.docTitle = docTitle;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIllness() {
            return illness;
        }

        public void setIllness(String illness) {
            this.illness = illness;
        }

        public void setClick(boolean isClick) {
            this.isClick = isClick;
        }

        public long getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public int getPmid() {
            return pmid;
        }

        public void setPmid(int pmid) {
            this.pmid = pmid;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }

        public void setQiniuUrl(String qiniuUrl) {
            this.qiniuUrl = qiniuUrl;
        }

        public boolean isClick() {
            return isClick;
        }


    }
}
