/*
 * Same shape as SelfTestCommitResultBean except that data holds a list of records with identical
 * fields; Lombok's @Data generates the accessors and equality methods.
 */
package com.velbera.jieyi.module_data.my.health;

import java.util.List;

import lombok.Data;

@Data
public class SelfTestHistoryBean {

    private Integer code;
    private String msg;
    /**
     * Stays null until set, since Lombok adds no default; once set it may hold zero or many
     * records.
     */
    private List<DataDTO> data;




    @Data
    public static class DataDTO {

        private Integer id;
        private Integer profileId;
        private Integer userId;
        private Integer questionId;
        private Integer answerId;
        private Integer fraction;
        private String conclusion;
        private String description;
        private String suggestions;
        private Integer status;
        private String createTime;
        private String updateTime;
        private Object name;
        private String questionTitle;


    }
}
