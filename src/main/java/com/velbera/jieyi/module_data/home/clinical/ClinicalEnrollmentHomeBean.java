/*
 * Holds a response made of a status code, a message and a list of records, each record a flat set
 * of text fields. Both the outer bean and its nested record type are plain mutable holders with no
 * logic. Values go in through setters and come out unchanged through getters, and every field
 * stays null until it is set. Both types implement Serializable, so a whole response can pass
 * through Java serialization provided the list it holds is itself serializable.
 */
package com.velbera.jieyi.module_data.home.clinical;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the default no-argument one is used and all three fields start as
 * null; callers must check getData() for null before iterating.
 */
public class ClinicalEnrollmentHomeBean implements Serializable {

    /**
     * Kept as text, while the disease beans declare their field of the same name as Integer, so
     * values do not carry across without conversion.
     */
    private String code;
    private String msg;
    /**
     * Held by reference: setData stores the caller's list and getData returns that same object, so
     * a change made through either side is seen by both.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Takes null or an empty list without checks, and the two remain distinct states for any
     * caller reading getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being static, a record holds no hidden reference to an outer response and can be created or
     * serialized on its own. It must stay Serializable, because serializing the outer bean also
     * serializes every element of data and throws NotSerializableException on any element that is
     * not.
     */
    public static class DataBean implements Serializable {

        /**
         * Each field is a String with no parsing or validation, so values are kept exactly as
         * supplied, null or empty included.
         */
        private String controlGroupMedication;
        /**
         * Stored as raw text rather than a date type, so sorting records by it compares
         * characters: "9" sorts after "10", and time order holds only when all values share one
         * fixed-width format.
         */
        private String createdTime;
        private String disease;
        private String ethicsCommitteeInformation;
        private String exclusionCriteria;
        /**
         * Compared only through String.equals; the class defines no equals or hashCode, so two
         * records with the same id are still different objects to a set or map.
         */
        private String id;
        private String inclusionCriteria;
        private String indication;
        private String participatingInstitutions;
        private String primaryResearcher;
        private String projectMedication;
        private String recruitmentStatus;
        private String regions;
        private String registrationNumber;
        private String sponsor;
        private String title;
        private String trialGroupMedication;
        private String trialInsurance;
        private String trialPhase;
        private String trialPopulation;
        private String trialPurpose;
        private String updatedTime;

        public String getControlGroupMedication() {
            return controlGroupMedication;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getDisease() {
            return disease;
        }

        public String getEthicsCommitteeInformation() {
            return ethicsCommitteeInformation;
        }

        public String getExclusionCriteria() {
            return exclusionCriteria;
        }

        public String getId() {
            return id;
        }

        public String getInclusionCriteria() {
            return inclusionCriteria;
        }

        public String getIndication() {
            return indication;
        }

        public String getParticipatingInstitutions() {
            return participatingInstitutions;
        }

        public String getPrimaryResearcher() {
            return primaryResearcher;
        }

        public String getProjectMedication() {
            return projectMedication;
        }

        public String getRecruitmentStatus() {
            return recruitmentStatus;
        }

        public String getRegions() {
            return regions;
        }

        public String getRegistrationNumber() {
            return registrationNumber;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getTitle() {
            return title;
        }

        public String getTrialGroupMedication() {
            return trialGroupMedication;
        }

        public String getTrialInsurance() {
            return trialInsurance;
        }

        public String getTrialPhase() {
            return trialPhase;
        }

        public String getTrialPopulation() {
            return trialPopulation;
        }

        public String getTrialPurpose() {
            return trialPurpose;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        /**
         * Each setter overwrites without checks; passing null puts the field back to its initial
         * state.
         */
        public void setControlGroupMedication(String controlGroupMedication) {
            this.controlGroupMedication = controlGroupMedication;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public void setEthicsCommitteeInformation(String ethicsCommitteeInformation) {
            this.ethicsCommitteeInformation = ethicsCommitteeInformation;
        }

        public void setExclusionCriteria(String exclusionCriteria) {
            this.exclusionCriteria = exclusionCriteria;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInclusionCriteria(String inclusionCriteria) {
            this.inclusionCriteria = inclusionCriteria;
        }

        public void setIndication(String indication) {
            this.indication = indication;
        }

        public void setParticipatingInstitutions(String participatingInstitutions) {
            this.participatingInstitutions = participatingInstitutions;
        }

        public void setPrimaryResearcher(String primaryResearcher) {
            this.primaryResearcher = primaryResearcher;
        }

        public void setProjectMedication(String projectMedication) {
            this.projectMedication = projectMedication;
        }

        public void setRecruitmentStatus(String recruitmentStatus) {
            this.recruitmentStatus = recruitmentStatus;
        }

        public void setRegions(String regions) {
            this.regions = regions;
        }

        public void setRegistrationNumber(String registrationNumber) {
            this.registrationNumber = registrationNumber;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrialGroupMedication(String trialGroupMedication) {
            this.trialGroupMedication = trialGroupMedication;
        }

        public void setTrialInsurance(String trialInsurance) {
            this.trialInsurance = trialInsurance;
        }

        public void setTrialPhase(String trialPhase) {
            this.trialPhase = trialPhase;
        }

        public void setTrialPopulation(String trialPopulation) {
            this.trialPopulation = trialPopulation;
        }

        public void setTrialPurpose(String trialPurpose) {
            this.trialPurpose = trialPurpose;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }
    }
}
