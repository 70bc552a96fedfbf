/*
 * Holds a response made of an integer code, a message and a list of DataBean records, each a flat
 * set of text fields plus a few numeric ids and times. Both classes are plain mutable containers:
 * every getter returns its stored field and every setter replaces it, with no checks, copies or
 * derived values, so what is set is exactly what is read back. Both implement Serializable, so an
 * instance and its records can go through Java object serialization, provided the list
 * implementation held in data is serializable too.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes that value, and bytes written before such a change will
 * then fail to deserialize.
 */
public class SearchWithFiltersBean implements Serializable {

    /**
     * A primitive int, so it reads 0 until set; an unset code cannot be told apart from a code
     * that really is 0.
     */
    private int code;
    /**
     * Null until set, and setMsg accepts null or empty text without complaint.
     */
    private String msg;
    /**
     * Kept by reference: setData stores the caller's own list and getData hands that same list
     * back, so a change made through either side shows on the other. Until set it is null, not an
     * empty list, so code that loops over getData must check for null first.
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

    /**
     * Passing null clears the records; the previous list is dropped, not merged with the new one.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Must itself be Serializable, because writing the outer object walks into every element of
     * data, and an element that is not serializable makes the write fail with
     * NotSerializableException. Being static, it holds no reference to an outer instance, so a
     * record can be built and serialized on its own. It declares no serialVersionUID either, so
     * the same shape rule applies to it separately.
     */
    public static class DataBean implements Serializable {

        /**
         * Every String field starts as null, and each getter returns null for any field never set,
         * so code that shows these values must handle null for each field independently.
         */
        private String aliaName;
        private String checkMethod;
        private String classification;
        private String complications;
        /**
         * Kept as a raw long with no unit conversion or range check; it reads 0 until set.
         */
        private long createdTime;
        private String dailyLife;
        /**
         * A primitive int that reads 0 until set. No setter keeps it consistent with department,
         * firstDepart or secondDepart, so these can disagree.
         */
        private int departId;
        private String department;
        private String diagnosis;
        private String diagnosisWord;
        private String diagnosticBasis;
        private String differentialDiagnosis;
        private String diseaseRelated;
        private String examination;
        private String firstDepart;
        private String harm;
        private String healthEdu;
        /**
         * Reads 0 until set. DataBean does not override equals or hashCode, so two records with
         * the same id are still distinct objects in a set or as map keys.
         */
        private int id;
        private String lifeAdvice;
        private String lifeHistory;
        private String mainIssue;
        private String medicalCare;
        private String modernTreatmentTrends;
        private String morphology;
        private String name;
        private String nursing;
        private String nursingTaken;
        private String overview;
        /**
         * Independent of overview: setting one leaves the other unchanged, so the two may hold
         * different or missing content.
         */
        private String overviewHtml;
        private String pathogenesis;
        private String pathogenesisWord;
        private String pathogenicCause;
        private String pathologicalType;
        private String pathomech;
        private String prevention;
        private String prognosis;
        private String secondDepart;
        private String symptoms;
        private String symptomsAndDiagnosis;
        private String symptomsWord;
        private String syndromeBasedTreatment;
        private String treatment;
        private String treatmentPrinciples;
        /**
         * Set separately from createdTime; nothing orders the two, so updatedTime may be less than
         * createdTime or left at 0 while createdTime is set.
         */
        private long updatedTime;
        private String virulence;
        private String virusInfec;
        private String virusPrev;
        private String virusTrans;
        private String ysSsks;

        public String getAliaName() {
            return aliaName;
        }

        /**
         * Accepts any string, including null and empty, and replaces the previous value outright;
         * every other setter in this class follows the same pattern.
         */
        public void setAliaName(String aliaName) {
            this.aliaName = aliaName;
        }

        public String getCheckMethod() {
            return checkMethod;
        }

        public void setCheckMethod(String checkMethod) {
            this.checkMethod = checkMethod;
        }

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public String getComplications() {
            return complications;
        }

        public void setComplications(String complications) {
            this.complications = complications;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        /**
         * Any long is stored as given, negative values included.
         */
        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public String getDailyLife() {
            return dailyLife;
        }

        public void setDailyLife(String dailyLife) {
            this.dailyLife = dailyLife;
        }

        public int getDepartId() {
            return departId;
        }

        public void setDepartId(int departId) {
            this.departId = departId;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getDiagnosisWord() {
            return diagnosisWord;
        }

        public void setDiagnosisWord(String diagnosisWord) {
            this.diagnosisWord = diagnosisWord;
        }

        public String getDiagnosticBasis() {
            return diagnosticBasis;
        }

        public void setDiagnosticBasis(String diagnosticBasis) {
            this.diagnosticBasis = diagnosticBasis;
        }

        public String getDifferentialDiagnosis() {
            return differentialDiagnosis;
        }

        public void setDifferentialDiagnosis(String differentialDiagnosis) {
            this.differentialDiagnosis = differentialDiagnosis;
        }

        public String getDiseaseRelated() {
            return diseaseRelated;
        }

        public void setDiseaseRelated(String diseaseRelated) {
            this.diseaseRelated = diseaseRelated;
        }

        public String getExamination() {
            return examination;
        }

        public void setExamination(String examination) {
            this.examination = examination;
        }

        public String getFirstDepart() {
            return firstDepart;
        }

        public void setFirstDepart(String firstDepart) {
            this.firstDepart = firstDepart;
        }

        public String getHarm() {
            return harm;
        }

        public void setHarm(String harm) {
            this.harm = harm;
        }

        public String getHealthEdu() {
            return healthEdu;
        }

        public void setHealthEdu(String healthEdu) {
            this.healthEdu = healthEdu;
        }

        public int getId() {
            return id;
        }

        /**
         * Nothing checks uniqueness, so several records in one list can carry the same id.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getLifeAdvice() {
            return lifeAdvice;
        }

        public void setLifeAdvice(String lifeAdvice) {
            this.lifeAdvice = lifeAdvice;
        }

        public String getLifeHistory() {
            return lifeHistory;
        }

        public void setLifeHistory(String lifeHistory) {
            this.lifeHistory = lifeHistory;
        }

        public String getMainIssue() {
            return mainIssue;
        }

        public void setMainIssue(String mainIssue) {
            this.mainIssue = mainIssue;
        }

        public String getMedicalCare() {
            return medicalCare;
        }

        public void setMedicalCare(String medicalCare) {
            this.medicalCare = medicalCare;
        }

        public String getModernTreatmentTrends() {
            return modernTreatmentTrends;
        }

        public void setModernTreatmentTrends(String modernTreatmentTrends) {
            this.modernTreatmentTrends = modernTreatmentTrends;
        }

        public String getMorphology() {
            return morphology;
        }

        public void setMorphology(String morphology) {
            this.morphology = morphology;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNursing() {
            return nursing;
        }

        public void setNursing(String nursing) {
            this.nursing = nursing;
        }

        public String getNursingTaken() {
            return nursingTaken;
        }

        public void setNursingTaken(String nursingTaken) {
            this.nursingTaken = nursingTaken;
        }

        public String getOverview() {
            return overview;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public String getOverviewHtml() {
            return overviewHtml;
        }

        public void setOverviewHtml(String overviewHtml) {
            this.overviewHtml = overviewHtml;
        }

        public String getPathogenesis() {
            return pathogenesis;
        }

        public void setPathogenesis(String pathogenesis) {
            this.pathogenesis = pathogenesis;
        }

        public String getPathogenesisWord() {
            return pathogenesisWord;
        }

        public void setPathogenesisWord(String pathogenesisWord) {
            this.pathogenesisWord = pathogenesisWord;
        }

        public String getPathogenicCause() {
            return pathogenicCause;
        }

        public void setPathogenicCause(String pathogenicCause) {
            this.pathogenicCause = pathogenicCause;
        }

        public String getPathologicalType() {
            return pathologicalType;
        }

        public void setPathologicalType(String pathologicalType) {
            this.pathologicalType = pathologicalType;
        }

        public String getPathomech() {
            return pathomech;
        }

        public void setPathomech(String pathomech) {
            this.pathomech = pathomech;
        }

        public String getPrevention() {
            return prevention;
        }

        public void setPrevention(String prevention) {
            this.prevention = prevention;
        }

        public String getPrognosis() {
            return prognosis;
        }

        public void setPrognosis(String prognosis) {
            this.prognosis = prognosis;
        }

        public String getSecondDepart() {
            return secondDepart;
        }

        public void setSecondDepart(String secondDepart) {
            this.secondDepart = secondDepart;
        }

        public String getSymptoms() {
            return symptoms;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        public String getSymptomsAndDiagnosis() {
            return symptomsAndDiagnosis;
        }

        public void setSymptomsAndDiagnosis(String symptomsAndDiagnosis) {
            this.symptomsAndDiagnosis = symptomsAndDiagnosis;
        }

        public String getSymptomsWord() {
            return symptomsWord;
        }

        public void setSymptomsWord(String symptomsWord) {
            this.symptomsWord = symptomsWord;
        }

        public String getSyndromeBasedTreatment() {
            return syndromeBasedTreatment;
        }

        public void setSyndromeBasedTreatment(String syndromeBasedTreatment) {
            this.syndromeBasedTreatment = syndromeBasedTreatment;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getTreatmentPrinciples() {
            return treatmentPrinciples;
        }

        public void setTreatmentPrinciples(String treatmentPrinciples) {
            this.treatmentPrinciples = treatmentPrinciples;
        }

        public long getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(long updatedTime) {
            this.updatedTime = updatedTime;
        }

        public String getVirulence() {
            return virulence;
        }

        public void setVirulence(String virulence) {
            this.virulence = virulence;
        }

        public String getVirusInfec() {
            return virusInfec;
        }

        public void setVirusInfec(String virusInfec) {
            this.virusInfec = virusInfec;
        }

        public String getVirusPrev() {
            return virusPrev;
        }

        public void setVirusPrev(String virusPrev) {
            this.virusPrev = virusPrev;
        }

        public String getVirusTrans() {
            return virusTrans;
        }

        public void setVirusTrans(String virusTrans) {
            this.virusTrans = virusTrans;
        }

        public String getYsSsks() {
            return ysSsks;
        }

        public void setYsSsks(String ysSsks) {
            this.ysSsks = ysSsks;
        }
    }
}
