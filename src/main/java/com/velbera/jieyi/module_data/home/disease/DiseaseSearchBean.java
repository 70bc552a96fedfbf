/*
 * Carries a search response made of a status code, a message and a list of disease records, each
 * record a flat set of text fields plus an int id and an int department id. Every member is a
 * plain field with a hand-written getter and setter that store and return values as given, with no
 * validation, copying or parsing, so nulls and empty strings pass straight through. Both the outer
 * class and the nested record implement Serializable, and the nested record is static, so it can
 * be created without an outer instance.
 */
package com.velbera.jieyi.module_data.home.disease;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape;
 * adding, removing or renaming a field changes that value, and earlier serialized instances then
 * fail to read back with InvalidClassException. Serializing an instance also needs the List held
 * in data, and each of its elements, to be serializable.
 */
public class DiseaseSearchBean implements Serializable {

    /**
     * A primitive int, so a response that never sets the code leaves it at 0 rather than null, and
     * callers cannot tell a missing code from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called, and nothing here substitutes an empty list, so callers
     * that iterate it must check for null first.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * returned list changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this bean.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being static, it holds no hidden reference to a DiseaseSearchBean and can be built on its
     * own by reflection or deserialization. It also declares no serialVersionUID, so its field
     * list likewise fixes its serialized form.
     */
    public static class DataBean implements Serializable{

        /**
         * id and departId are primitive ints and default to 0 when never set, unlike the String
         * fields, which default to null.
         */
        private int id;
        private String name;
        private String aliaName;
        private String overview;
        private String pathologicalType;
        private String classification;
        private String ysSsks;
        private String department;
        private int departId;
        /**
         * The timestamps are kept as raw strings; no parsing, format check or time zone handling
         * happens in this class, so any conversion is left to callers.
         */
        private String createdTime;
        private String updatedTime;
        private String diseaseRelated;
        private String pathogenicCause;
        private String pathogenesis;
        private String treatmentPrinciples;
        private String morphology;
        private String symptoms;
        private String lifeAdvice;
        private String prognosis;
        private String prevention;
        private String secondDepart;
        private String virulence;
        private String symptomsWord;
        private String pathogenesisWord;
        private String symptomsAndDiagnosis;
        private String modernTreatmentTrends;
        private String differentialDiagnosis;
        private String medicalCare;
        private String diagnosticBasis;
        private String examination;
        private String nursing;
        private String dailyLife;
        private String diagnosis;
        private String treatment;
        private String syndromeBasedTreatment;
        private String firstDepart;
        private String diagnosisWord;
        private String complications;
        private String lifeHistory;

        /**
         * Each getter returns its field unchanged, and each setter further down overwrites it. The
         * names follow the get or set plus capitalized field pattern, so renaming an accessor
         * changes the property name that accessor-based tools see, even if the field keeps its
         * name.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAliaName() {
            return aliaName;
        }

        public String getOverview() {
            return overview;
        }

        public String getPathologicalType() {
            return pathologicalType;
        }

        public String getClassification() {
            return classification;
        }

        /**
         * ysSsks keeps its unusual capitalization, so the bean property derived from this getter
         * is ysSsks, and the getter and setter must keep matching that spelling.
         */
        public String getYsSsks() {
            return ysSsks;
        }

        public String getDepartment() {
            return department;
        }

        /**
         * Returns 0 both when the department id was set to 0 and when it was never set.
         */
        public int getDepartId() {
            return departId;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public String getDiseaseRelated() {
            return diseaseRelated;
        }

        public String getPathogenicCause() {
            return pathogenicCause;
        }

        public String getPathogenesis() {
            return pathogenesis;
        }

        public String getTreatmentPrinciples() {
            return treatmentPrinciples;
        }

        public String getMorphology() {
            return morphology;
        }

        public String getSymptoms() {
            return symptoms;
        }

        public String getLifeAdvice() {
            return lifeAdvice;
        }

        public String getPrognosis() {
            return prognosis;
        }

        public String getPrevention() {
            return prevention;
        }

        public String getSecondDepart() {
            return secondDepart;
        }

        public String getVirulence() {
            return virulence;
        }

        public String getSymptomsWord() {
            return symptomsWord;
        }

        public String getPathogenesisWord() {
            return pathogenesisWord;
        }

        public String getSymptomsAndDiagnosis() {
            return symptomsAndDiagnosis;
        }

        public String getModernTreatmentTrends() {
            return modernTreatmentTrends;
        }

        public String getDifferentialDiagnosis() {
            return differentialDiagnosis;
        }

        public String getMedicalCare() {
            return medicalCare;
        }

        public String getDiagnosticBasis() {
            return diagnosticBasis;
        }

        public String getExamination() {
            return examination;
        }

        public String getNursing() {
            return nursing;
        }

        public String getDailyLife() {
            return dailyLife;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getTreatment() {
            return treatment;
        }

        public String getSyndromeBasedTreatment() {
            return syndromeBasedTreatment;
        }

        public String getFirstDepart() {
            return firstDepart;
        }

        public String getDiagnosisWord() {
            return diagnosisWord;
        }

        public String getComplications() {
            return complications;
        }

        public String getLifeHistory() {
            return lifeHistory;
        }

        /**
         * Setters assign without checks, so a null or empty string replaces any earlier value, and
         * blank text fields are not rejected here.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAliaName(String aliaName) {
            this.aliaName = aliaName;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public void setPathologicalType(String pathologicalType) {
            this.pathologicalType = pathologicalType;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public void setYsSsks(String ysSsks) {
            this.ysSsks = ysSsks;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        /**
         * Any int is accepted, including negative values, and nothing here ties departId to the
         * department, firstDepart or secondDepart strings.
         */
        public void setDepartId(int departId) {
            this.departId = departId;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }

        public void setDiseaseRelated(String diseaseRelated) {
            this.diseaseRelated = diseaseRelated;
        }

        public void setPathogenicCause(String pathogenicCause) {
            this.pathogenicCause = pathogenicCause;
        }

        public void setPathogenesis(String pathogenesis) {
            this.pathogenesis = pathogenesis;
        }

        public void setTreatmentPrinciples(String treatmentPrinciples) {
            this.treatmentPrinciples = treatmentPrinciples;
        }

        public void setMorphology(String morphology) {
            this.morphology = morphology;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        public void setLifeAdvice(String lifeAdvice) {
            this.lifeAdvice = lifeAdvice;
        }

        public void setPrognosis(String prognosis) {
            this.prognosis = prognosis;
        }

        public void setPrevention(String prevention) {
            this.prevention = prevention;
        }

        public void setSecondDepart(String secondDepart) {
            this.secondDepart = secondDepart;
        }

        public void setVirulence(String virulence) {
            this.virulence = virulence;
        }

        public void setSymptomsWord(String symptomsWord) {
            this.symptomsWord = symptomsWord;
        }

        public void setPathogenesisWord(String pathogenesisWord) {
            this.pathogenesisWord = pathogenesisWord;
        }

        public void setSymptomsAndDiagnosis(String symptomsAndDiagnosis) {
            this.symptomsAndDiagnosis = symptomsAndDiagnosis;
        }

        public void setModernTreatmentTrends(String modernTreatmentTrends) {
            this.modernTreatmentTrends = modernTreatmentTrends;
        }

        public void setDifferentialDiagnosis(String differentialDiagnosis) {
            this.differentialDiagnosis = differentialDiagnosis;
        }

        public void setMedicalCare(String medicalCare) {
            this.medicalCare = medicalCare;
        }

        public void setDiagnosticBasis(String diagnosticBasis) {
            this.diagnosticBasis = diagnosticBasis;
        }

        public void setExamination(String examination) {
            this.examination = examination;
        }

        public void setNursing(String nursing) {
            this.nursing = nursing;
        }

        public void setDailyLife(String dailyLife) {
            this.dailyLife = dailyLife;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public void setSyndromeBasedTreatment(String syndromeBasedTreatment) {
            this.syndromeBasedTreatment = syndromeBasedTreatment;
        }

        public void setFirstDepart(String firstDepart) {
            this.firstDepart = firstDepart;
        }

        public void setDiagnosisWord(String diagnosisWord) {
            this.diagnosisWord = diagnosisWord;
        }

        public void setComplications(String complications) {
            this.complications = complications;
        }

        /**
         * A field added to DataBean needs its own getter and setter pair like these, since no
         * annotation generates them in this class.
         */
        public void setLifeHistory(String lifeHistory) {
            this.lifeHistory = lifeHistory;
        }
    }
}
