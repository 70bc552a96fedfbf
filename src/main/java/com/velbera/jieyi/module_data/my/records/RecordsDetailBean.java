/*
 * Serializable holder for a response made of an integer code, a message and one nested detail
 * object, with Lombok generating the accessors. Callers read the detail through getData(), and its
 * hand-written height and weight getters turn null into an empty string.
 */
package com.velbera.jieyi.module_data.my.records;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok adds getters, setters, equals, hashCode and toString for code, msg and data.
 */
@Data
public class RecordsDetailBean implements Serializable {


    private Integer code;
    private String msg;
    private DataDTO data;

    /**
     * Lombok skips the getters for height and weight because hand-written ones exist below; the
     * generated setters still store null as given.
     */
    @Data
    public static class DataDTO implements Serializable {

        private Integer id;
        private String profileId;
        private Integer userId;
        private String name;
        private Integer gender;
        private Integer relation;
        private String phone;
        private String cardId;
        /**
         * Kept as text, as bmi is, so no numeric parsing happens here.
         */
        private String height;
        private String weight;
        private String smokingHistory;
        private String alcoholHistory;
        private String healthLiverFunction;
        private String healthKidneyFunction;
        private String maritalStatus;
        private String diseaseHistory;
        private String diseaseStory;
        private String familyHistory;
        private String drugAllergy;
        private String foodAllergy;
        private String personalHabits;
        private Integer status;
        private String updateTime;
        private String bmi;
        private Integer bmiStatus;
        private String pictureType;
        private String diseaseStoryOther;
        private String familyHistoryOther;
        private String drugAllergyOther;
        private String foodAllergyOther;
        private String personalHabitsOther;

        // Never null: an unset height is reported as an empty string
        public String getHeight() {
            String height = this.height;
            return height == null ? "" : height;
        }

        // Never null: an unset weight is reported as an empty string
        public String getWeight() {
            String weight = this.weight;
            return weight == null ? "" : weight;
        }
    }
}
