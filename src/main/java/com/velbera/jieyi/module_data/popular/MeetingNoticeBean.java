/*
 * Holds one response carrying an int code, a message string and a list of meeting entries. Each
 * entry is a nested DataBean with a title, place fields, start and end longs, a status int and a
 * creation long. Both classes are plain mutable holders whose fields are set and read through
 * their own setters and getters, with no checks. Equality, hashing and text output on both are
 * value-based and read fields only through the getters. So the outer bean's equals and hashCode
 * reach into the list, and List.equals and List.hashCode call DataBean's versions element by
 * element.
 */
package com.velbera.jieyi.module_data.popular;

import java.io.Serializable;
import java.util.List;

/**
 * Description 会议通知
 */
public class MeetingNoticeBean {

    /**
     * Lets a subclass opt out of equality with this class: equals asks the other object's
     * canEqual, so a subclass that overrides it to accept only its own type keeps equals
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MeetingNoticeBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MeetingNoticeBean)) return false;
        final MeetingNoticeBean other = (MeetingNoticeBean) o;
        // Asked of the other object rather than this one, so the check runs in the direction a
        // subclass controls.
        if (!other.canEqual(this)) return false;
        // Fields are compared in the order code, msg, data, and the method returns false on the
        // first difference; a null field matches only another null.
        if (this.getCode() != other.getCode()) return false;
        final Object this$msg = this.getMsg();
        final Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Worked value for code 0 with null msg and data: 1*59+0 is 59, then 59*59+43 is 3524,
        // then 3524*59+43 is 207959; int overflow just wraps, which does no harm to a hash.
        result = result * PRIME + this.getCode();
        final Object $msg = this.getMsg();
        // A null field adds the fixed 43 instead of throwing, in step with equals, where two nulls
        // count as equal.
        result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text from the getters, so a list of entries prints through each DataBean's
        // own toString.
        return "MeetingNoticeBean(code=" + this.getCode() + ", msg=" + this.getMsg() + ", data=" + this.getData() + ")";
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's equality and
     * hash code.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the given reference as is; null is accepted, and equals and hashCode treat it as an
     * ordinary value.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Holds 0 until setCode runs; equals compares it with != and hashCode adds it unchanged.
     */
    private int code;

    private String msg;

    private List<DataBean> data;

    /**
     * One meeting entry. Unlike the outer class it implements Serializable, and all its fields are
     * primitives or Strings.
     */
    public static class DataBean implements Serializable {
        protected boolean canEqual(final Object other) {
            return other instanceof DataBean;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof DataBean)) return false;
            final DataBean other = (DataBean) o;
            // Same symmetric check as the outer class, asked of the other object.
            if (!other.canEqual(this)) return false;
            // The five primitive fields are compared first with !=, then the eight strings with a
            // null-aware equals; all thirteen fields take part, so entries differing only in
            // createdAt are unequal.
            if (this.getId() != other.getId()) return false;
            if (this.getMeetingStart() != other.getMeetingStart()) return false;
            if (this.getMeetingEnd() != other.getMeetingEnd()) return false;
            if (this.getStates() != other.getStates()) return false;
            if (this.getCreatedAt() != other.getCreatedAt()) return false;
            final Object this$meetingTitle = this.getMeetingTitle();
            final Object other$meetingTitle = other.getMeetingTitle();
            if (this$meetingTitle == null ? other$meetingTitle != null : !this$meetingTitle.equals(other$meetingTitle))
                return false;
            final Object this$meetingAddr = this.getMeetingAddr();
            final Object other$meetingAddr = other.getMeetingAddr();
            if (this$meetingAddr == null ? other$meetingAddr != null : !this$meetingAddr.equals(other$meetingAddr))
                return false;
            final Object this$meetingCountry = this.getMeetingCountry();
            final Object other$meetingCountry = other.getMeetingCountry();
            if (this$meetingCountry == null ? other$meetingCountry != null : !this$meetingCountry.equals(other$meetingCountry))
                return false;
            final Object this$meetingCity = this.getMeetingCity();
            final Object other$meetingCity = other.getMeetingCity();
            if (this$meetingCity == null ? other$meetingCity != null : !this$meetingCity.equals(other$meetingCity))
                return false;
            final Object this$meetingDepartment = this.getMeetingDepartment();
            final Object other$meetingDepartment = other.getMeetingDepartment();
            if (this$meetingDepartment == null ? other$meetingDepartment != null : !this$meetingDepartment.equals(other$meetingDepartment))
                return false;
            final Object this$meetingIntroduce = this.getMeetingIntroduce();
            final Object other$meetingIntroduce = other.getMeetingIntroduce();
            if (this$meetingIntroduce == null ? other$meetingIntroduce != null : !this$meetingIntroduce.equals(other$meetingIntroduce))
                return false;
            final Object this$meetingSponsor = this.getMeetingSponsor();
            final Object other$meetingSponsor = other.getMeetingSponsor();
            if (this$meetingSponsor == null ? other$meetingSponsor != null : !this$meetingSponsor.equals(other$meetingSponsor))
                return false;
            final Object this$meetingUrl = this.getMeetingUrl();
            final Object other$meetingUrl = other.getMeetingUrl();
            if (this$meetingUrl == null ? other$meetingUrl != null : !this$meetingUrl.equals(other$meetingUrl))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Mixes fields in the same order equals checks them, multiplying by 59 before each
            // term.
            result = result * PRIME + this.getId();
            final long $meetingStart = this.getMeetingStart();
            // Folds the 64-bit value into an int by xoring its high and low halves; for example
            // 4294967297, which is 2^32+1, has halves 1 and 1 and folds to 0, the same as a start
            // of 0.
            result = result * PRIME + (int) ($meetingStart >>> 32 ^ $meetingStart);
            final long $meetingEnd = this.getMeetingEnd();
            result = result * PRIME + (int) ($meetingEnd >>> 32 ^ $meetingEnd);
            result = result * PRIME + this.getStates();
            final long $createdAt = this.getCreatedAt();
            result = result * PRIME + (int) ($createdAt >>> 32 ^ $createdAt);
            final Object $meetingTitle = this.getMeetingTitle();
            // Covers the same thirteen fields that equals compares, with 43 standing in for a null
            // string, so equal entries get equal hashes.
            result = result * PRIME + ($meetingTitle == null ? 43 : $meetingTitle.hashCode());
            final Object $meetingAddr = this.getMeetingAddr();
            result = result * PRIME + ($meetingAddr == null ? 43 : $meetingAddr.hashCode());
            final Object $meetingCountry = this.getMeetingCountry();
            result = result * PRIME + ($meetingCountry == null ? 43 : $meetingCountry.hashCode());
            final Object $meetingCity = this.getMeetingCity();
            result = result * PRIME + ($meetingCity == null ? 43 : $meetingCity.hashCode());
            final Object $meetingDepartment = this.getMeetingDepartment();
            result = result * PRIME + ($meetingDepartment == null ? 43 : $meetingDepartment.hashCode());
            final Object $meetingIntroduce = this.getMeetingIntroduce();
            result = result * PRIME + ($meetingIntroduce == null ? 43 : $meetingIntroduce.hashCode());
            final Object $meetingSponsor = this.getMeetingSponsor();
            result = result * PRIME + ($meetingSponsor == null ? 43 : $meetingSponsor.hashCode());
            final Object $meetingUrl = this.getMeetingUrl();
            result = result * PRIME + ($meetingUrl == null ? 43 : $meetingUrl.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Lists the fields in declaration order, which differs from the order equals and
            // hashCode use; times print as raw longs.
            return "MeetingNoticeBean.DataBean(id=" + this.getId() + ", meetingTitle=" + this.getMeetingTitle() + ", meetingAddr=" + this.getMeetingAddr() + ", meetingCountry=" + this.getMeetingCountry() + ", meetingCity=" + this.getMeetingCity() + ", meetingDepartment=" + this.getMeetingDepartment() + ", meetingStart=" + this.getMeetingStart() + ", meetingEnd=" + this.getMeetingEnd() + ", meetingIntroduce=" + this.getMeetingIntroduce() + ", meetingSponsor=" + this.getMeetingSponsor() + ", meetingUrl=" + this.getMeetingUrl() + ", states=" + this.getStates() + ", createdAt=" + this.getCreatedAt() + ")";
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public String getMeetingAddr() {
            return meetingAddr;
        }

        public String getMeetingCity() {
            return meetingCity;
        }

        public String getMeetingCountry() {
            return meetingCountry;
        }

        public String getMeetingDepartment() {
            return meetingDepartment;
        }

        public long getMeetingEnd() {
            return meetingEnd;
        }

        public String getMeetingIntroduce() {
            return meetingIntroduce;
        }

        public String getMeetingSponsor() {
            return meetingSponsor;
        }

        /**
         * Returns the stored long unchanged; no conversion or unit is applied here.
         */
        public long getMeetingStart() {
            return meetingStart;
        }

        public String getMeetingTitle() {
            return meetingTitle;
        }

        public String getMeetingUrl() {
            return meetingUrl;
        }

        public int getStates() {
            return states;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMeetingAddr(String meetingAddr) {
            this.meetingAddr = meetingAddr;
        }

        public void setMeetingCity(String meetingCity) {
            this.meetingCity = meetingCity;
        }

        public void setMeetingCountry(String meetingCountry) {
            this.meetingCountry = meetingCountry;
        }

        public void setMeetingDepartment(String meetingDepartment) {
            this.meetingDepartment = meetingDepartment;
        }

        public void setMeetingEnd(long meetingEnd) {
            this.meetingEnd = meetingEnd;
        }

        public void setMeetingIntroduce(String meetingIntroduce) {
            this.meetingIntroduce = meetingIntroduce;
        }

        public void setMeetingSponsor(String meetingSponsor) {
            this.meetingSponsor = meetingSponsor;
        }

        public void setMeetingStart(long meetingStart) {
            this.meetingStart = meetingStart;
        }

        public void setMeetingTitle(String meetingTitle) {
            this.meetingTitle = meetingTitle;
        }

        public void setMeetingUrl(String meetingUrl) {
            this.meetingUrl = meetingUrl;
        }

        public void setStates(int states) {
            this.states = states;
        }

        /**
         * Until a setter runs, the numbers hold 0 and the strings null, and equals and hashCode
         * treat those as ordinary values.
         */
        private int id;
        private String meetingTitle;
        private String meetingAddr;
        private String meetingCountry;
        private String meetingCity;
        private String meetingDepartment;
        /**
         * Start and end are independent longs; nothing in this class checks that end comes after
         * start.
         */
        private long meetingStart;
        private long meetingEnd;
        private String meetingIntroduce;
        private String meetingSponsor;
        private String meetingUrl;
        private int states;
        private long createdAt;
    }
}
