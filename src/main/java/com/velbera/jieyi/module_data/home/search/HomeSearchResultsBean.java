/*
 * Holds the results of a home search as plain mutable objects. An outer holder keeps an int code,
 * a String msg and one DataBean. The DataBean carries several category lists, each typed to its
 * own static nested item class, plus a few scalar values and a list of plain strings. Nothing is
 * computed: every getter returns its stored field and every setter replaces it, so data moves only
 * by callers writing fields and later reading the same references back. Every class implements
 * Serializable, so the whole tree can go through Java serialization as long as each list and each
 * Object-typed field holds serializable values at that moment.
 */
package com.velbera.jieyi.module_data.home.search;

import java.io.Serializable;
import java.util.List;

/**
 * Outer holder that pairs one DataBean with an int code and a String msg. None of the classes in
 * this file declares a serialVersionUID, so the JVM derives one from each class's shape. Adding,
 * removing or retyping a field therefore changes that number, and bytes written before the change
 * then fail to read back with an InvalidClassException.
 */
public class HomeSearchResultsBean implements Serializable {

    /**
     * Primitive int, so an instance whose setter was never called reports 0. Reading 0 cannot tell
     * an unset code apart from one explicitly set to 0.
     */
    private int code;
    /**
     * Stays null until setData is called, so code that reads nested lists through getData() must
     * check for null first or it will throw a NullPointerException.
     */
    private DataBean data;
    /**
     * Plain String with no default text; it is null until setMsg runs.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored DataBean reference itself, not a copy, so changes made through the
     * returned object are visible to every other holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested payload class. Being static, it holds no hidden reference to the outer bean,
     * so it can be created, passed around or serialized on its own. Each list field is typed to
     * its own item class, so lists of different categories cannot be assigned to one another even
     * where the item classes share the same field names.
     */
    public static class DataBean implements Serializable {

        /**
         * Single object, unlike the discussionList field below, which is a list. The two are
         * independent fields, and setting one never fills or clears the other.
         */
        private DiscussionBean discussionBean;
        /**
         * Declared as an int rather than a boolean, so it can carry any int value. An instance
         * never given a value reports 0.
         */
        private int isShowAi;
        /**
         * Plain int with no range check. Any value passed to setSort, negative ones included, is
         * stored as given.
         */
        private int sort;
        /**
         * Boolean field whose getter follows the JavaBeans is-prefix rule, so the getter is
         * isType() rather than getType(). The item classes InterpretListBean and OutcomeListBean
         * declare their own type field as an int, so the two are not interchangeable.
         */
        private boolean type;
        /**
         * Like every list field here, this starts as null rather than an empty list. Callers that
         * iterate it without a null check will throw when this category was never set.
         */
        private List<CgyyListBean> cgyyList;
        private List<ClinicalListBean> clinicalList;
        private List<DiscussionListBean> discussionList;
        private List<DiseaselistBean> diseaselist;
        private List<DoctorAnswerListBean> doctorAnswerList;
        private List<DoctorListBean> doctorList;
        private List<HospitalListBean> hospitalList;
        private List<InterpretListBean> interpretList;
        private List<KepuListBean> kepuList;
        private List<OutcomeListBean> outcomeList;
        /**
         * The only list here that holds plain Strings rather than a nested bean type, so its
         * elements carry no id or other fields.
         */
        private List<String> symptomlist;

        /**
         * Returns the stored list reference directly. If a caller adds to or removes from the
         * result, the bean's own contents change too, and the bean itself does nothing to prevent
         * this.
         */
        public List<CgyyListBean> getCgyyList() {
            return cgyyList;
        }

        public List<ClinicalListBean> getClinicalList() {
            return clinicalList;
        }

        public DiscussionBean getDiscussionBean() {
            return discussionBean;
        }

        public List<DiscussionListBean> getDiscussionList() {
            return discussionList;
        }

        public List<DiseaselistBean> getDiseaselist() {
            return diseaselist;
        }

        public List<DoctorAnswerListBean> getDoctorAnswerList() {
            return doctorAnswerList;
        }

        public List<DoctorListBean> getDoctorList() {
            return doctorList;
        }

        public List<HospitalListBean> getHospitalList() {
            return hospitalList;
        }

        public List<InterpretListBean> getInterpretList() {
            return interpretList;
        }

        public int getIsShowAi() {
            return isShowAi;
        }

        public List<KepuListBean> getKepuList() {
            return kepuList;
        }

        public List<OutcomeListBean> getOutcomeList() {
            return outcomeList;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Returns the stored List<String> as is. For Java serialization to succeed, the runtime
         * list object must itself be serializable; the List interface alone does not promise that.
         */
        public List<String> getSymptomlist() {
            return symptomlist;
        }

        /**
         * Boolean getter for the type field. It returns false whenever setType was never called,
         * because that is the default for a boolean field.
         */
        public boolean isType() {
            return type;
        }

        /**
         * Stores the caller's list reference without copying it. If an unmodifiable list is passed
         * in, any later add through getCgyyList() throws an UnsupportedOperationException.
         */
        public void setCgyyList(List<CgyyListBean> cgyyList) {
            this.cgyyList = cgyyList;
        }

        public void setClinicalList(List<ClinicalListBean> clinicalList) {
            this.clinicalList = clinicalList;
        }

        /**
         * Replaces the single discussion object. Passing null is accepted and makes
         * getDiscussionBean() return null afterward.
         */
        public void setDiscussionBean(DiscussionBean discussionBean) {
            this.discussionBean = discussionBean;
        }

        public void setDiscussionList(List<DiscussionListBean> discussionList) {
            this.discussionList = discussionList;
        }

        public void setDiseaselist(List<DiseaselistBean> diseaselist) {
            this.diseaselist = diseaselist;
        }

        public void setDoctorAnswerList(List<DoctorAnswerListBean> doctorAnswerList) {
            this.doctorAnswerList = doctorAnswerList;
        }

        public void setDoctorList(List<DoctorListBean> doctorList) {
            this.doctorList = doctorList;
        }

        public void setHospitalList(List<HospitalListBean> hospitalList) {
            this.hospitalList = hospitalList;
        }

        public void setInterpretList(List<InterpretListBean> interpretList) {
            this.interpretList = interpretList;
        }

        public void setIsShowAi(int isShowAi) {
            this.isShowAi = isShowAi;
        }

        public void setKepuList(List<KepuListBean> kepuList) {
            this.kepuList = kepuList;
        }

        public void setOutcomeList(List<OutcomeListBean> outcomeList) {
            this.outcomeList = outcomeList;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSymptomlist(List<String> symptomlist) {
            this.symptomlist = symptomlist;
        }

        public void setType(boolean type) {
            this.type = type;
        }

        /**
         * Flat holder of four Strings in two pairs, each pair a text and an ID. All four default
         * to null and are set independently.
         */
        public static class DiscussionBean implements Serializable {

            private String interpret;
            /**
             * The ID fields here are Strings, while the id fields of the list item classes are
             * ints. Code comparing them must convert one side first; for example,
             * String.valueOf(12) yields "12", which equals() can then match.
             */
            private String interpretID;
            private String outcome;
            private String outcomeID;

            public String getInterpret() {
                return interpret;
            }

            public String getInterpretID() {
                return interpretID;
            }

            public String getOutcome() {
                return outcome;
            }

            public String getOutcomeID() {
                return outcomeID;
            }

            public void setInterpret(String interpret) {
                this.interpret = interpret;
            }

            public void setInterpretID(String interpretID) {
                this.interpretID = interpretID;
            }

            public void setOutcome(String outcome) {
                this.outcome = outcome;
            }

            public void setOutcomeID(String outcomeID) {
                this.outcomeID = outcomeID;
            }
        }

        /**
         * Item class that declares only a nine-argument constructor, so the implicit no-argument
         * constructor does not exist and "new CgyyListBean()" will not compile. Java
         * deserialization does not run this constructor; it runs the no-argument constructor of
         * Object, the nearest non-serializable superclass, and fills the fields straight from the
         * stream.
         */
        public static class CgyyListBean implements Serializable{

            private String companyName;
            private String component;
            private String dosage;
            private String form;
            /**
             * Primitive int id. Unlike the String id in ClinicalListBean, it defaults to 0, and
             * two items compare equal with == on this value.
             */
            private int id;
            private String medApproval;
            private String indication;
            private String originName;
            private String packPic;

            /**
             * Parameter order differs from field declaration order: dosage comes first, then
             * component, form, companyName and id. For example, arguments ("10mg", "X", "tablet",
             * "C", 5, ...) store "10mg" in dosage and "C" in companyName, even though companyName
             * is declared first. Because most parameters are Strings, the compiler cannot catch
             * swapped positions.
             */
            public CgyyListBean(String dosage, String component, String form, String companyName, int id, String medApproval, String indication, String originName, String packPic) {
                this.dosage = dosage;
                this.component = component;
                this.form = form;
                this.companyName = companyName;
                this.id = id;
                this.medApproval = medApproval;
                this.indication = indication;
                this.packPic = packPic;
                // packPic is assigned before originName, although their parameters come in the
                // opposite order. Each statement reads only its own parameter, so the order of
                // these assignments does not change the result.
                this.originName = originName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getComponent() {
                return component;
            }

            public String getDosage() {
                return dosage;
            }

            public String getForm() {
                return form;
            }

            /**
             * Returns the int id as stored by the constructor or by setId. Nothing here checks
             * that ids are unique across a list.
             */
            public int getId() {
                return id;
            }

            public String getIndication() {
                return indication;
            }

            public String getMedApproval() {
                return medApproval;
            }

            public String getOriginName() {
                return originName;
            }

            public String getPackPic() {
                return packPic;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setComponent(String component) {
                this.component = component;
            }

            public void setDosage(String dosage) {
                this.dosage = dosage;
            }

            public void setForm(String form) {
                this.form = form;
            }

            /**
             * Overwrites the id set by the constructor. Neither this class nor its list checks for
             * duplicates, so two items may end up with the same id.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setIndication(String indication) {
                this.indication = indication;
            }

            public void setMedApproval(String medApproval) {
                this.medApproval = medApproval;
            }

            public void setOriginName(String originName) {
                this.originName = originName;
            }

            public void setPackPic(String packPic) {
                this.packPic = packPic;
            }
        }

        /**
         * Disease record with many independent String sections and two int fields. It uses only
         * the implicit no-argument constructor, so every String is null and both ints are 0 until
         * the matching setters run.
         */
        public static class DiseaselistBean implements Serializable {

            private String aliaName;
            private String classification;
            private String complications;
            private String createdTime;
            private String dailyLife;
            /**
             * Int identifier kept separate from the department String below. Setting one never
             * updates the other, so the two can disagree if only one is written.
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
            /**
             * Primitive int id, defaulting to 0 when never set. It is separate from departId, and
             * neither field is derived from the other.
             */
            private int id;
            private String lifeAdvice;
            private String lifeHistory;
            private String medicalCare;
            private String modernTreatmentTrends;
            private String morphology;
            private String name;
            private String nursing;
            /**
             * This field, overviewHtml and overviewSnippet are three separate Strings. Nothing
             * here derives one from another, so each must be set on its own.
             */
            private String overview;
            private String overviewHtml;
            private String overviewSnippet;
            private String pathogenesis;
            private String pathogenesisWord;
            private String pathogenicCause;
            private String pathologicalType;
            private String prevention;
            private String prognosis;
            private String secondDepart;
            /**
             * This field, symptomsAndDiagnosis and symptomsWord are independent Strings. Changing
             * one leaves the others untouched.
             */
            private String symptoms;
            private String symptomsAndDiagnosis;
            private String symptomsWord;
            private String syndromeBasedTreatment;
            private String treatment;
            private String treatmentPrinciples;
            private String updatedTime;
            private String virulence;
            private String ysSsks;

            public String getAliaName() {
                return aliaName;
            }

            public String getClassification() {
                return classification;
            }

            public String getComplications() {
                return complications;
            }

            /**
             * Time stored as a String here, whereas HospitalListBean keeps its createdTime as a
             * long and KepuListBean as an Object. Code that moves times between these classes must
             * convert them.
             */
            public String getCreatedTime() {
                return createdTime;
            }

            public String getDailyLife() {
                return dailyLife;
            }

            /**
             * Returns the stored int, or 0 when setDepartId was never called.
             */
            public int getDepartId() {
                return departId;
            }

            public String getDepartment() {
                return department;
            }

            public String getDiagnosis() {
                return diagnosis;
            }

            public String getDiagnosisWord() {
                return diagnosisWord;
            }

            public String getDiagnosticBasis() {
                return diagnosticBasis;
            }

            public String getDifferentialDiagnosis() {
                return differentialDiagnosis;
            }

            public String getDiseaseRelated() {
                return diseaseRelated;
            }

            public String getExamination() {
                return examination;
            }

            public String getFirstDepart() {
                return firstDepart;
            }

            public int getId() {
                return id;
            }

            public String getLifeAdvice() {
                return lifeAdvice;
            }

            public String getLifeHistory() {
                return lifeHistory;
            }

            public String getMedicalCare() {
                return medicalCare;
            }

            public String getModernTreatmentTrends() {
                return modernTreatmentTrends;
            }

            public String getMorphology() {
                return morphology;
            }

            public String getName() {
                return name;
            }

            public String getNursing() {
                return nursing;
            }

            public String getOverview() {
                return overview;
            }

            public String getOverviewHtml() {
                return overviewHtml;
            }

            public String getOverviewSnippet() {
                return overviewSnippet;
            }

            public String getPathogenesis() {
                return pathogenesis;
            }

            public String getPathogenesisWord() {
                return pathogenesisWord;
            }

            public String getPathogenicCause() {
                return pathogenicCause;
            }

            public String getPathologicalType() {
                return pathologicalType;
            }

            public String getPrevention() {
                return prevention;
            }

            public String getPrognosis() {
                return prognosis;
            }

            public String getSecondDepart() {
                return secondDepart;
            }

            public String getSymptoms() {
                return symptoms;
            }

            public String getSymptomsAndDiagnosis() {
                return symptomsAndDiagnosis;
            }

            public String getSymptomsWord() {
                return symptomsWord;
            }

            public String getSyndromeBasedTreatment() {
                return syndromeBasedTreatment;
            }

            public String getTreatment() {
                return treatment;
            }

            public String getTreatmentPrinciples() {
                return treatmentPrinciples;
            }

            public String getUpdatedTime() {
                return updatedTime;
            }

            public String getVirulence() {
                return virulence;
            }

            public String getYsSsks() {
                return ysSsks;
            }

            public void setAliaName(String aliaName) {
                this.aliaName = aliaName;
            }

            public void setClassification(String classification) {
                this.classification = classification;
            }

            public void setComplications(String complications) {
                this.complications = complications;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setDailyLife(String dailyLife) {
                this.dailyLife = dailyLife;
            }

            /**
             * Accepts any int, including negatives and 0, and stores it without checking.
             */
            public void setDepartId(int departId) {
                this.departId = departId;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setDiagnosis(String diagnosis) {
                this.diagnosis = diagnosis;
            }

            public void setDiagnosisWord(String diagnosisWord) {
                this.diagnosisWord = diagnosisWord;
            }

            public void setDiagnosticBasis(String diagnosticBasis) {
                this.diagnosticBasis = diagnosticBasis;
            }

            public void setDifferentialDiagnosis(String differentialDiagnosis) {
                this.differentialDiagnosis = differentialDiagnosis;
            }

            public void setDiseaseRelated(String diseaseRelated) {
                this.diseaseRelated = diseaseRelated;
            }

            public void setExamination(String examination) {
                this.examination = examination;
            }

            public void setFirstDepart(String firstDepart) {
                this.firstDepart = firstDepart;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLifeAdvice(String lifeAdvice) {
                this.lifeAdvice = lifeAdvice;
            }

            public void setLifeHistory(String lifeHistory) {
                this.lifeHistory = lifeHistory;
            }

            public void setMedicalCare(String medicalCare) {
                this.medicalCare = medicalCare;
            }

            public void setModernTreatmentTrends(String modernTreatmentTrends) {
                this.modernTreatmentTrends = modernTreatmentTrends;
            }

            public void setMorphology(String morphology) {
                this.morphology = morphology;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNursing(String nursing) {
                this.nursing = nursing;
            }

            /**
             * Sets only the overview text. overviewHtml and overviewSnippet keep their earlier
             * values, or stay null.
             */
            public void setOverview(String overview) {
                this.overview = overview;
            }

            /**
             * Stores the String as given. Nothing in this class parses or checks the content.
             */
            public void setOverviewHtml(String overviewHtml) {
                this.overviewHtml = overviewHtml;
            }

            public void setOverviewSnippet(String overviewSnippet) {
                this.overviewSnippet = overviewSnippet;
            }

            public void setPathogenesis(String pathogenesis) {
                this.pathogenesis = pathogenesis;
            }

            public void setPathogenesisWord(String pathogenesisWord) {
                this.pathogenesisWord = pathogenesisWord;
            }

            public void setPathogenicCause(String pathogenicCause) {
                this.pathogenicCause = pathogenicCause;
            }

            public void setPathologicalType(String pathologicalType) {
                this.pathologicalType = pathologicalType;
            }

            public void setPrevention(String prevention) {
                this.prevention = prevention;
            }

            public void setPrognosis(String prognosis) {
                this.prognosis = prognosis;
            }

            public void setSecondDepart(String secondDepart) {
                this.secondDepart = secondDepart;
            }

            public void setSymptoms(String symptoms) {
                this.symptoms = symptoms;
            }

            public void setSymptomsAndDiagnosis(String symptomsAndDiagnosis) {
                this.symptomsAndDiagnosis = symptomsAndDiagnosis;
            }

            public void setSymptomsWord(String symptomsWord) {
                this.symptomsWord = symptomsWord;
            }

            public void setSyndromeBasedTreatment(String syndromeBasedTreatment) {
                this.syndromeBasedTreatment = syndromeBasedTreatment;
            }

            public void setTreatment(String treatment) {
                this.treatment = treatment;
            }

            public void setTreatmentPrinciples(String treatmentPrinciples) {
                this.treatmentPrinciples = treatmentPrinciples;
            }

            public void setUpdatedTime(String updatedTime) {
                this.updatedTime = updatedTime;
            }

            public void setVirulence(String virulence) {
                this.virulence = virulence;
            }

            public void setYsSsks(String ysSsks) {
                this.ysSsks = ysSsks;
            }
        }



        /**
         * Item class whose createdTime and updatedTime are declared as Object, while publishTime
         * is a long. Readers therefore get different types for similar-looking time fields within
         * this one class.
         */
        public static class KepuListBean implements Serializable {

            private String content;
            /**
             * Declared as Object, so it can hold a value of any type. During Java serialization,
             * the value held at that moment must itself be serializable; for example, a Long
             * works, but a plain new Object() makes writeObject throw a NotSerializableException.
             */
            private Object createdTime;
            private String department;
            private int diseaseId;
            private String doctorName;
            /**
             * Kept as a separate String from title. Setting one never changes the other.
             */
            private String highLightTitile;
            private String hospitalName;
            private int id;
            private String illness;
            /**
             * Primitive long that defaults to 0 when never set. The same-named field in
             * DoctorAnswerListBean is a String, so copying between them needs a conversion; for
             * example, String.valueOf(1234L) gives "1234".
             */
            private long publishTime;
            private String title;
            /**
             * Object-typed like createdTime, so the same serialization rule applies to whatever
             * value is stored here.
             */
            private Object updatedTime;

            public String getContent() {
                return content;
            }

            /**
             * Returns Object, so callers must check with instanceof or cast before using the value
             * as a specific type. A wrong cast throws a ClassCastException.
             */
            public Object getCreatedTime() {
                return createdTime;
            }

            public String getDepartment() {
                return department;
            }

            public int getDiseaseId() {
                return diseaseId;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getHighLightTitile() {
                return highLightTitile;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public int getId() {
                return id;
            }

            public String getIllness() {
                return illness;
            }

            /**
             * Returns the stored long, or 0 when setPublishTime was never called.
             */
            public long getPublishTime() {
                return publishTime;
            }

            public String getTitle() {
                return title;
            }

            public Object getUpdatedTime() {
                return updatedTime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Accepts any object, or null, without checking its type. Whatever is passed is
             * returned unchanged by getCreatedTime.
             */
            public void setCreatedTime(Object createdTime) {
                this.createdTime = createdTime;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setDiseaseId(int diseaseId) {
                this.diseaseId = diseaseId;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public void setHighLightTitile(String highLightTitile) {
                this.highLightTitile = highLightTitile;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIllness(String illness) {
                this.illness = illness;
            }

            public void setPublishTime(long publishTime) {
                this.publishTime = publishTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdatedTime(Object updatedTime) {
                this.updatedTime = updatedTime;
            }
        }

        /**
         * Item class with the same six field names and types as OutcomeListBean. They remain
         * distinct types, so a List<InterpretListBean> cannot be assigned to a
         * List<OutcomeListBean>.
         */
        public static class InterpretListBean implements Serializable {

            private String content;
            private String createdTime;
            private int diseaseId;
            private int id;
            /**
             * Int field, unlike the boolean type field in DataBean. It defaults to 0 when never
             * set.
             */
            private int type;
            /**
             * Object-typed, while createdTime in this class is a String. Serializing this bean
             * requires the stored value to be serializable or null.
             */
            private Object updatedTime;

            public String getContent() {
                return content;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public int getDiseaseId() {
                return diseaseId;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public Object getUpdatedTime() {
                return updatedTime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setDiseaseId(int diseaseId) {
                this.diseaseId = diseaseId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdatedTime(Object updatedTime) {
                this.updatedTime = updatedTime;
            }
        }

        /**
         * Item class holding a title, two content Strings and two time Strings, an Object-typed
         * updatedTime, and int ids for itself and a disease.
         */
        public static class DiscussionListBean implements Serializable {

            private String content;
            /**
             * Stored separately from content, so updating one leaves the other as it was.
             */
            private String contentHtml;
            private String createdTime;
            /**
             * Separate String from createdTime. Neither is derived from the other, and either may
             * be null independently.
             */
            private String dateTime;
            private int diseaseId;
            private int id;
            private String title;
            /**
             * Object-typed; the same serializable-value rule as the other Object fields applies.
             */
            private Object updatedTime;

            public String getContent() {
                return content;
            }

            public String getContentHtml() {
                return contentHtml;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public String getDateTime() {
                return dateTime;
            }

            public int getDiseaseId() {
                return diseaseId;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public Object getUpdatedTime() {
                return updatedTime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContentHtml(String contentHtml) {
                this.contentHtml = contentHtml;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public void setDiseaseId(int diseaseId) {
                this.diseaseId = diseaseId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdatedTime(Object updatedTime) {
                this.updatedTime = updatedTime;
            }
        }

        /**
         * Same shape as InterpretListBean, but a separate type. Code written for one cannot take
         * the other without converting each item.
         */
        public static class OutcomeListBean implements Serializable {

            private String content;
            private String createdTime;
            private int diseaseId;
            private int id;
            /**
             * Int type value, stored as given and defaulting to 0.
             */
            private int type;
            private Object updatedTime;

            public String getContent() {
                return content;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public int getDiseaseId() {
                return diseaseId;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public Object getUpdatedTime() {
                return updatedTime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setDiseaseId(int diseaseId) {
                this.diseaseId = diseaseId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdatedTime(Object updatedTime) {
                this.updatedTime = updatedTime;
            }
        }

        /**
         * Item class with a nine-argument constructor and no no-argument one. The constructor's
         * parameter order matches the order of the first nine field declarations, from id through
         * publishTime.
         */
        public static class DoctorAnswerListBean implements Serializable {

            private int id;
            private String question;
            private String doctorName;
            private String headerUrl;
            private String hospitalName;
            private String department;
            private String title;
            private String content;
            /**
             * String here, while KepuListBean keeps publishTime as a long. Turning this into a
             * number with Long.parseLong throws a NumberFormatException on text that is not all
             * digits.
             */
            private String publishTime;

            /**
             * Sets nine fields in declaration order. It does not take highLightQuestion, which
             * stays null after construction until setHighLightQuestion is called.
             */
            public DoctorAnswerListBean(int id, String question, String doctorName, String headerUrl, String hospitalName, String department, String title, String content, String publishTime) {
                this.id = id;
                this.question = question;
                this.doctorName = doctorName;
                this.headerUrl = headerUrl;
                this.hospitalName = hospitalName;
                this.department = department;
                this.title = title;
                this.content = content;
                this.publishTime = publishTime;
            }

            /**
             * Declared after the constructor, which Java allows. Because it has no initializer and
             * is not a constructor parameter, it starts as null.
             */
            private String highLightQuestion;


            public String getContent() {
                return content;
            }

            public String getDepartment() {
                return department;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getHeaderUrl() {
                return headerUrl;
            }

            /**
             * Returns null for any instance built only by the constructor, because
             * highLightQuestion is set only through its setter.
             */
            public String getHighLightQuestion() {
                return highLightQuestion;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public int getId() {
                return id;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getQuestion() {
                return question;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public void setHeaderUrl(String headerUrl) {
                this.headerUrl = headerUrl;
            }

            /**
             * The only way this class fills highLightQuestion. Its value is independent of
             * question, and setting it leaves question as it was.
             */
            public void setHighLightQuestion(String highLightQuestion) {
                this.highLightQuestion = highLightQuestion;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Item class that mixes several field types: three Object fields, two long times, two
         * double coordinates, several ints and many Strings. It uses the implicit no-argument
         * constructor, so every field starts at its type's default.
         */
        public static class HospitalListBean implements Serializable {

            private String address;
            private String city;
            /**
             * Object-typed, so it must hold a serializable value or null whenever this bean is
             * serialized.
             */
            private Object clinical;
            private String cover;
            /**
             * Long time, unlike the String createdTime of most other item classes here. It
             * defaults to 0 when never set.
             */
            private long createdTime;
            /**
             * Int count stored as given. Nothing ties it to the length of any list in this file.
             */
            private int doctorCount;
            /**
             * Object-typed like clinical and history, so the same serializable-value rule applies.
             */
            private Object dvantage;
            private String fnoHospital;
            private String grade;
            private String highLightName;
            private String highLightSecondCategory;
            /**
             * Object field; callers must check its runtime type before casting.
             */
            private Object history;
            private String hospital;
            private int id;
            /**
             * Int stored as given. Nothing here uses it to order or look up entries in
             * hospitalList.
             */
            private int index;
            private String intro;
            /**
             * Int count stored as given, defaulting to 0.
             */
            private int keshiCount;
            /**
             * Double coordinate that defaults to 0.0 when never set. An item without coordinates
             * therefore reports (0.0, 0.0), which cannot be told apart from a real point at that
             * spot.
             */
            private double latitude;
            private String logo;
            /**
             * Paired with latitude, but set by its own setter. Setting only one of the two leaves
             * the other at its previous value or at 0.0.
             */
            private double longitude;
            private String lxfs;
            private String prioritySubject;
            private String property;
            private String province;
            private String surance;
            /**
             * Long time, like createdTime in this class, defaulting to 0.
             */
            private long updatedTime;
            private String website;
            private String xingzhi;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public Object getClinical() {
                return clinical;
            }

            public String getCover() {
                return cover;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public int getDoctorCount() {
                return doctorCount;
            }

            public Object getDvantage() {
                return dvantage;
            }

            public String getFnoHospital() {
                return fnoHospital;
            }

            public String getGrade() {
                return grade;
            }

            public String getHighLightName() {
                return highLightName;
            }

            public String getHighLightSecondCategory() {
                return highLightSecondCategory;
            }

            public Object getHistory() {
                return history;
            }

            public String getHospital() {
                return hospital;
            }

            public int getId() {
                return id;
            }

            public int getIndex() {
                return index;
            }

            public String getIntro() {
                return intro;
            }

            public int getKeshiCount() {
                return keshiCount;
            }

            /**
             * Returns the stored double without any range check, so out-of-range values come back
             * exactly as they were set.
             */
            public double getLatitude() {
                return latitude;
            }

            public String getLogo() {
                return logo;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getLxfs() {
                return lxfs;
            }

            public String getPrioritySubject() {
                return prioritySubject;
            }

            public String getProperty() {
                return property;
            }

            public String getProvince() {
                return province;
            }

            public String getSurance() {
                return surance;
            }

            public long getUpdatedTime() {
                return updatedTime;
            }

            public String getWebsite() {
                return website;
            }

            public String getXingzhi() {
                return xingzhi;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCity(String city) {
                this.city = city;
            }

            /**
             * Accepts any object, or null, without checking its type.
             */
            public void setClinical(Object clinical) {
                this.clinical = clinical;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public void setDoctorCount(int doctorCount) {
                this.doctorCount = doctorCount;
            }

            public void setDvantage(Object dvantage) {
                this.dvantage = dvantage;
            }

            public void setFnoHospital(String fnoHospital) {
                this.fnoHospital = fnoHospital;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setHighLightName(String highLightName) {
                this.highLightName = highLightName;
            }

            public void setHighLightSecondCategory(String highLightSecondCategory) {
                this.highLightSecondCategory = highLightSecondCategory;
            }

            public void setHistory(Object history) {
                this.history = history;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setKeshiCount(int keshiCount) {
                this.keshiCount = keshiCount;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setLxfs(String lxfs) {
                this.lxfs = lxfs;
            }

            public void setPrioritySubject(String prioritySubject) {
                this.prioritySubject = prioritySubject;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setSurance(String surance) {
                this.surance = surance;
            }

            public void setUpdatedTime(long updatedTime) {
                this.updatedTime = updatedTime;
            }

            public void setWebsite(String website) {
                this.website = website;
            }

            public void setXingzhi(String xingzhi) {
                this.xingzhi = xingzhi;
            }
        }

        /**
         * Item class holding mostly Strings plus int ids, an int index, double coordinates and one
         * boolean. Fields start at their defaults until set through the setters.
         */
        public static class DoctorListBean implements Serializable {

            private String achievements;

            /**
             * Int id, defaulting to 0. Nothing in this class ties it to the city or province
             * Strings.
             */
            private int areaId;

            private String avatar;

            private String city;

            private String clinicalRecord;

            private String createdTime;

            private String eduProcess;

            private String expAnalysis;

            private String expTechnology;

            private String firstCategroy;

            private String fnoHospital;

            private String grade;

            private String graduated;

            /**
             * This field and highLightSecondCategory are separate from name and secondCategory.
             * Setting the plain value never fills the highlighted one.
             */
            private String highLightName;

            private String highLightSecondCategory;

            private String hospital;

            /**
             * Int id for the hospital, stored separately from the hospital String. Nothing here
             * checks that the two agree, or that the id matches an entry in hospitalList.
             */
            private int hospitalId;

            private int id;

            /**
             * Int index stored as given, defaulting to 0.
             */
            private int index;

            private String intro;

            private String jobTitle;

            /**
             * Double that defaults to 0.0, so an unset location reads as (0.0, 0.0) together with
             * longitude.
             */
            private double latitude;

            private double longitude;

            private String motto;

            private String name;

            private String personHonor;

            private String profDirection;

            private String profTitle;

            private String province;

            private String publishedWorks;

            private String reseachDirect;

            private String searchFirst;

            private String searchSecond;

            private String secondCategory;

            private String socialActivity;

            private String socialJob;

            private String summary;

            /**
             * String id, unlike this class's own int id and hospitalId, so it must be compared
             * with equals() rather than ==.
             */
            private String thirdPartyId;

            private String title;

            /**
             * String time, whereas HospitalListBean stores updatedTime as a long.
             */
            private String updatedTime;

            private String workProcess;

            /**
             * 门诊时间
             */
            private boolean workTimeStatus;

            /**
             * String field kept apart from the boolean workTimeStatus. Nothing here derives one
             * from the other.
             */
            private String workValue;

            public String getAchievements() {
                return achievements;
            }

            public int getAreaId() {
                return areaId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCity() {
                return city;
            }

            public String getClinicalRecord() {
                return clinicalRecord;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public String getEduProcess() {
                return eduProcess;
            }

            public String getExpAnalysis() {
                return expAnalysis;
            }

            public String getExpTechnology() {
                return expTechnology;
            }

            public String getFirstCategroy() {
                return firstCategroy;
            }

            public String getFnoHospital() {
                return fnoHospital;
            }

            public String getGrade() {
                return grade;
            }

            public String getGraduated() {
                return graduated;
            }

            public String getHighLightName() {
                return highLightName;
            }

            public String getHighLightSecondCategory() {
                return highLightSecondCategory;
            }

            public String getHospital() {
                return hospital;
            }

            public int getHospitalId() {
                return hospitalId;
            }

            public int getId() {
                return id;
            }

            public int getIndex() {
                return index;
            }

            public String getIntro() {
                return intro;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getMotto() {
                return motto;
            }

            public String getName() {
                return name;
            }

            public String getPersonHonor() {
                return personHonor;
            }

            public String getProfDirection() {
                return profDirection;
            }

            public String getProfTitle() {
                return profTitle;
            }

            public String getProvince() {
                return province;
            }

            public String getPublishedWorks() {
                return publishedWorks;
            }

            public String getReseachDirect() {
                return reseachDirect;
            }

            public String getSearchFirst() {
                return searchFirst;
            }

            public String getSearchSecond() {
                return searchSecond;
            }

            public String getSecondCategory() {
                return secondCategory;
            }

            public String getSocialActivity() {
                return socialActivity;
            }

            public String getSocialJob() {
                return socialJob;
            }

            public String getSummary() {
                return summary;
            }

            public String getThirdPartyId() {
                return thirdPartyId;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdatedTime() {
                return updatedTime;
            }

            public String getWorkProcess() {
                return workProcess;
            }

            /**
             * JavaBeans is-prefix getter for a boolean. It returns false when setWorkTimeStatus
             * was never called.
             */
            public boolean isWorkTimeStatus() {
                return workTimeStatus;
            }

            public String getWorkValue() {
                return workValue;
            }

            public void setAchievements(String achievements) {
                this.achievements = achievements;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setClinicalRecord(String clinicalRecord) {
                this.clinicalRecord = clinicalRecord;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setEduProcess(String eduProcess) {
                this.eduProcess = eduProcess;
            }

            public void setExpAnalysis(String expAnalysis) {
                this.expAnalysis = expAnalysis;
            }

            public void setExpTechnology(String expTechnology) {
                this.expTechnology = expTechnology;
            }

            public void setFirstCategroy(String firstCategroy) {
                this.firstCategroy = firstCategroy;
            }

            public void setFnoHospital(String fnoHospital) {
                this.fnoHospital = fnoHospital;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setGraduated(String graduated) {
                this.graduated = graduated;
            }

            public void setHighLightName(String highLightName) {
                this.highLightName = highLightName;
            }

            public void setHighLightSecondCategory(String highLightSecondCategory) {
                this.highLightSecondCategory = highLightSecondCategory;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public void setHospitalId(int hospitalId) {
                this.hospitalId = hospitalId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setJobTitle(String jobTitle) {
                this.jobTitle = jobTitle;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setMotto(String motto) {
                this.motto = motto;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPersonHonor(String personHonor) {
                this.personHonor = personHonor;
            }

            public void setProfDirection(String profDirection) {
                this.profDirection = profDirection;
            }

            public void setProfTitle(String profTitle) {
                this.profTitle = profTitle;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setPublishedWorks(String publishedWorks) {
                this.publishedWorks = publishedWorks;
            }

            public void setReseachDirect(String reseachDirect) {
                this.reseachDirect = reseachDirect;
            }

            public void setSearchFirst(String searchFirst) {
                this.searchFirst = searchFirst;
            }

            public void setSearchSecond(String searchSecond) {
                this.searchSecond = searchSecond;
            }

            public void setSecondCategory(String secondCategory) {
                this.secondCategory = secondCategory;
            }

            public void setSocialActivity(String socialActivity) {
                this.socialActivity = socialActivity;
            }

            public void setSocialJob(String socialJob) {
                this.socialJob = socialJob;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setThirdPartyId(String thirdPartyId) {
                this.thirdPartyId = thirdPartyId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdatedTime(String updatedTime) {
                this.updatedTime = updatedTime;
            }

            public void setWorkProcess(String workProcess) {
                this.workProcess = workProcess;
            }

            /**
             * Overwrites only the boolean. workValue keeps whatever value it held before.
             */
            public void setWorkTimeStatus(boolean workTimeStatus) {
                this.workTimeStatus = workTimeStatus;
            }

            public void setWorkValue(String workValue) {
                this.workValue = workValue;
            }
        }

        /**
         * Item class made up only of String fields, its id included, so every getter returns null
         * until the matching setter is called.
         */
        public static class ClinicalListBean implements Serializable {

            private String controlGroupMedication;
            private String createdTime;
            private String disease;
            private String ethicsCommitteeInformation;
            private String exclusionCriteria;
            /**
             * String id, unlike the int id fields of the other item classes. Compare it with
             * equals(); for example, "42".equals(item.getId()) is true for a stored "42", while ==
             * on two separately built "42" Strings may be false.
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

            /**
             * Returns the stored String, or null when setId was never called, so call equals() on
             * a known non-null value rather than on this result.
             */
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

            /**
             * Stores the String as given, including null or empty text. Nothing here checks it for
             * format or uniqueness.
             */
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

            /**
             * Like every setter here, this replaces the field in place. None of these classes
             * overrides equals or hashCode, so list lookups such as contains() match only the same
             * instance, never a different object with equal field values.
             */
            public void setUpdatedTime(String updatedTime) {
                this.updatedTime = updatedTime;
            }
        }
    }
}
