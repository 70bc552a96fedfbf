/*
 * Holds a response envelope of code, msg and data, where data carries one list of dictionary
 * entries per health-record category and regroups those lists into numbered, titled sections. Each
 * grouping getter builds a fresh LinkedList of SingleDTO on every call, pairing a fixed type
 * number and title with the list currently stored in the matching field. The sections hold the
 * same list objects as the fields, not copies, so changes to an entry through a section also show
 * in the field's list. A null field yields a section whose data is null.
 */
package com.velbera.jieyi.module_data.my.records;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class HealthFilterBean implements Serializable {

    private Integer code;
    private String msg;
    private DataDTO data;

    @NoArgsConstructor
    @Data
    public static class DataDTO implements Serializable {
        private List<HealthDiseaseFilterDTO> health_drug_allergy;
        private List<HealthDiseaseFilterDTO> daily_smoking_amount;
        private List<HealthDiseaseFilterDTO> health_liver_function;
        private List<HealthDiseaseFilterDTO> health_family_history;
        private List<HealthDiseaseFilterDTO> smoke_yes_no;
        private List<HealthDiseaseFilterDTO> health_kidney_function;
        private List<HealthDiseaseFilterDTO> health_food_allergy;
        private List<HealthDiseaseFilterDTO> health_personal_habits;
        private List<HealthDiseaseFilterDTO> health_marital_status;
        private List<HealthDiseaseFilterDTO> drink_yes_no;
        private List<HealthDiseaseFilterDTO> drink_amount;
        private List<HealthDiseaseFilterDTO> relationship_type;
        private List<HealthDiseaseFilterDTO> health_fertility_status;
        private List<HealthDiseaseFilterDTO> main_alcohol_type;
        private List<HealthDiseaseFilterDTO> health_disease_history;
        private List<HealthDiseaseFilterDTO> alcohol_level;
        private List<HealthDiseaseFilterDTO> smoking_duration;
        private List<SingleDTO> single;

        // Built from the dictionary lists; the stored "single" field is not returned.
        public List<SingleDTO> getSingle() {
            // The type numbers 1 to 4 are fixed here, and getThreeSingle and getOne reuse the same
            // numbers for the same categories.
            List<SingleDTO> singles = new LinkedList<>();
            singles.add(new SingleDTO(1, "肝功能", getHealth_liver_function()));
            singles.add(new SingleDTO(2, "肾功能", getHealth_kidney_function()));
            singles.add(new SingleDTO(3, "婚姻状态", getHealth_marital_status()));
            singles.add(new SingleDTO(4, "生育状态", getHealth_fertility_status()));
            return singles;
        }

        /**
         * Lists five sections, typed 1 to 5. Personal habits is type 5 in this method and in
         * getTwo.
         */
        public List<SingleDTO> getMulti() {
            List<SingleDTO> singles = new LinkedList<>();
            singles.add(new SingleDTO(1, "疾病史", getHealth_disease_history()));
            singles.add(new SingleDTO(2, "家族病史", getHealth_family_history()));
            singles.add(new SingleDTO(3, "药物过敏", getHealth_drug_allergy()));
            singles.add(new SingleDTO(4, "食物/接触物过敏", getHealth_food_allergy()));
            singles.add(new SingleDTO(5, "个人习惯", getHealth_personal_habits()));
            return singles;
        }
        /**
         * Returns the first two sections of getSingle with their types unchanged.
         */
        public List<SingleDTO> getThreeSingle() {
            List<SingleDTO> singles = new LinkedList<>();
            singles.add(new SingleDTO(1, "肝功能", getHealth_liver_function()));
            singles.add(new SingleDTO(2, "肾功能", getHealth_kidney_function()));
            return singles;
        }
        /**
         * Returns the same sections as getMulti, minus personal habits (type 5), so the types run
         * 1 to 4.
         */
        public List<SingleDTO> getThreeMulti() {
            List<SingleDTO> singles = new LinkedList<>();
            singles.add(new SingleDTO(1, "疾病史", getHealth_disease_history()));
            singles.add(new SingleDTO(2, "家族病史", getHealth_family_history()));
            singles.add(new SingleDTO(3, "药物过敏", getHealth_drug_allergy()));
            singles.add(new SingleDTO(4, "食物/接触物过敏", getHealth_food_allergy()));
            return singles;
        }
        /**
         * Keeps type 5 from getMulti instead of restarting at 1, so one category has the same type
         * number in every grouping.
         */
        public List<SingleDTO> getTwo() {
            List<SingleDTO> singles = new LinkedList<>();
            singles.add(new SingleDTO(5, "个人习惯", getHealth_personal_habits()));
            return singles;
        }
        /**
         * Marital and fertility status keep types 3 and 4 from getSingle.
         */
        public List<SingleDTO> getOne() {
            List<SingleDTO> singles = new LinkedList<>();
            singles.add(new SingleDTO(3, "婚姻状态", getHealth_marital_status()));
            singles.add(new SingleDTO(4, "生育状态", getHealth_fertility_status()));
            return singles;
        }
        /**
         * The all-args constructor takes type, title and data in field order, which is the order
         * the grouping getters pass them.
         */
        @NoArgsConstructor
        @AllArgsConstructor
        @Data
        public static class SingleDTO implements Serializable {
            private Integer type;
            private String title;
            private List<HealthDiseaseFilterDTO> data;
        }

        @NoArgsConstructor
        @Data
        public static class HealthDiseaseFilterDTO implements Serializable {
            private Integer id;
            private String parentCode;
            private String remark;
            private String dictCode;
            private String dictLabel;
            private String dictValue;
            private Integer sort;
            private Integer status;
            private String createdBy;
            private String createdAt;
            private String updatedAt;
            /**
             * Being a primitive boolean, choose starts false and never holds null, and Lombok
             * names its getter isChoose.
             */
            private boolean choose;
        }
    }
}
