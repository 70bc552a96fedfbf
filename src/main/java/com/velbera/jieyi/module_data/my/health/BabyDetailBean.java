/*
 * Holds a status code and message plus one baby record. Dates are plain strings and coded fields
 * such as stage, gender and delivery method are Integers, so each may be null.
 */
package com.velbera.jieyi.module_data.my.health;

import java.io.Serializable;

import lombok.Data;

@Data
public class BabyDetailBean implements Serializable {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO implements Serializable {

        private Integer stage;
        private String expectedDueDate;
        private String babyNickname;
        private String babyBirthday;
        private Integer babyGender;
        private Integer isFullTerm;
        private Integer deliveryMethod;
    }
}
