/*
 * Holds a parsed reply made of code, msg and a data payload about a user's request: location,
 * department, doctor, hospital, disease, drug, recommended ids and related items. Lombok @Data
 * generates the accessors, but DataDTO writes its own getters for eight text fields, so Lombok
 * skips those and reads of them return only the first "、"-separated entry. The hand-written
 * toString methods call the getters, so logged output shows the trimmed values, not the stored
 * ones.
 */
package com.velbera.jieyi.module_data.ai;

import java.util.List;

import lombok.Data;

@Data
public class AiUnderstandBean {

    /**
     * Boxed, so it stays null when no code was set, unlike the int fields in DataDTO.
     */
    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        /**
         * Replaces the Lombok toString; because it goes through the getters, the eight trimmed
         * fields print only their first entry while the rest print in full.
         */
        @Override
        public String toString() {
            return "AiUnderstandBean.DataDTO(province=" + getProvince() +
                    ", city=" + getCity() +
                    ", district=" + getDistrict() +
                    ", keyWord=" + getKeyWord() +
                    ", firstDepartment=" + getFirstDepartment() +
                    ", department=" + getDepartment() +
                    ", departmentId=" + getDepartmentId() +
                    ", doctorTitle=" + getDoctorTitle() +
                    ", nature=" + getNature() +
                    ", institutionLevel=" + getInstitutionLevel() +
                    ", property=" + getProperty() +
                    ", disease=" + getDisease() +
                    ", doctorName=" + getDoctorName() +
                    ", hospitalName=" + getHospitalName() +
                    ", userInput=" + getUserInput() +
                    ", intention=" + getIntention() +
                    ", recommendedIds=" + getRecommendedIds() +
                    ", type=" + getType() +
                    ", white=" + getWhite() +
                    ", drugName=" + getDrugName() +
                    ", relatedInfo=" + getRelatedInfo() + ")";
        }

        private String province;
        private String city;
        private String district;
        private String keyWord;
        private String firstDepartment;

        // Values listed with "、" return only the first entry
        public String getHospitalName() {
            // split with limit -1 always yields at least one element, so index 0 is safe; "A、B、C"
            // gives "A", and a value starting with "、" gives an empty string. Null and values
            // without the separator come back unchanged.
            if(hospitalName!=null){
                if(hospitalName.contains("、")){
                    return hospitalName.split("、", -1)[0];
                }else {
                    return hospitalName;
                }
            }else {
                return hospitalName;
            }
        }

        /**
         * Same trimming as getHospitalName; the stored doctorName keeps every entry and only reads
         * see the first.
         */
        public String getDoctorName() {
            if(doctorName!=null){
                if(doctorName.contains("、")){
                    return doctorName.split("、", -1)[0];
                }else {
                    return doctorName;
                }
            }else {
                return doctorName;
            }
        }

        /**
         * Province, city and district are trimmed independently, so each returns its own first
         * entry.
         */
        public String getProvince() {
            if(province!=null){
                if(province.contains("、")){
                    return province.split("、", -1)[0];
                }else {
                    return province;
                }
            }else {
                return province;
            }
        }

        public String getCity() {
            if(city!=null){
                if(city.contains("、")){
                    return city.split("、", -1)[0];
                }else {
                    return city;
                }
            }else {
                return city;
            }
        }

        public String getDistrict() {
            if(district!=null){
                if(district.contains("、")){
                    return district.split("、", -1)[0];
                }else {
                    return district;
                }
            }else {
                return district;
            }
        }

        /**
         * Only firstDepartment is trimmed; department has no custom getter and returns its full
         * text.
         */
        public String getFirstDepartment() {
            if(firstDepartment!=null){
                if(firstDepartment.contains("、")){
                    return firstDepartment.split("、", -1)[0];
                }else {
                    return firstDepartment;
                }
            }else {
                return firstDepartment;
            }
        }

        public String getNature() {
            if(nature!=null){
                if(nature.contains("、")){
                    return nature.split("、", -1)[0];
                }else {
                    return nature;
                }
            }else {
                return nature;
            }
        }

        public String getInstitutionLevel() {
            if(institutionLevel!=null){
                if(institutionLevel.contains("、")){
                    return institutionLevel.split("、", -1)[0];
                }else {
                    return institutionLevel;
                }
            }else {
                return institutionLevel;
            }
        }

        public String getProperty() {
            if(property!=null){
                if(property.contains("、")){
                    return property.split("、", -1)[0];
                }else {
                    return property;
                }
            }else {
                return property;
            }
        }

        // 科室
        private String department;
        /**
         * departmentId, doctorTitle, keyWord, disease, userInput, intention and drugName keep
         * their Lombok getters and are returned as stored, separators included.
         */
        private String departmentId;
        private String doctorTitle;
        private String nature;
        private String institutionLevel;
        private String property;

        private  String disease;  // 病症
        private String doctorName;
        private String hospitalName;

        private String userInput;
        private String intention;
        /**
         * The Lombok getter returns this list instance itself, so changes made by a caller show up
         * here.
         */
        private List<String> recommendedIds;
        /**
         * Primitive, so type and white read 0 until set and cannot signal absence.
         */
        private int type;
        private int white;
        private String drugName;
        private List<RelatedInfo> relatedInfo;

        @Data
        public static class RelatedInfo{
            @Override
            public String toString() {
                return "AiUnderstandBean.DataDTO.RelatedInfo(type=" + getType() +
                        ", id=" + getId() +
                        ", title=" + getTitle() +
                        ", context=" + getContext() +
                        ", cover=" + getCover() +
                        ", diseases=" + getDiseases() + ")";
            }

            private Integer type;
            private Integer id;
            private String title;
            private String context;
            private String cover;
            private String diseases;

        }

    }
}
