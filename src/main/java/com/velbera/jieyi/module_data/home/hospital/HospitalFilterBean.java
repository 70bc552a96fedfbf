/*
 * Holds a filter-options response: code, message and a list of groups, each pairing a type string
 * with its option list; Lombok @Data generates the accessors.
 */
package com.velbera.jieyi.module_data.home.hospital;

import java.util.List;

import lombok.Data;

@Data
public class HospitalFilterBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;


    @Data
    public static class DataDTO {

        private List<DoctorGradeListDTO> doctorGradeList;
        private String type;


        @Data
        public static class DoctorGradeListDTO {

            private String typeContent;
            private String typeString;
            private Integer typeId;
            private Integer id;
            private Integer type;

        }
    }
}
