/*
 * Holds a status code and message plus one user's profile record, whose fields are all boxed or
 * reference types and so can each hold null.
 */
package com.velbera.jieyi.module_data.my;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private Integer id;
        private Integer sex;
        private String name;
        private String phone;
        private String header;
        private String signature;
        private String unionId;
        private String wxHeader;
        private String wxNickname;
        private String trueName;
        private Integer characterStatus;
        private Integer doctorId;
        private Integer isNewEntrance;
    }
}
