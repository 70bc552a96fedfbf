/*
 * Holds a hospital's detail record wrapped with a code and a message, as plain data with no logic.
 * Lombok's @Data generates accessors, equals, hashCode and toString for the outer class and for
 * each nested class. Nesting runs from the outer object to DataDTO, then to branch entries, then
 * to key/value time entries.
 */
package com.velbera.jieyi.module_data.home.hospital;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HospitalDetailsBean implements Serializable {

    /**
     * Boxed type, so an absent value stays null rather than becoming zero.
     */
    private Integer code;
    private String msg;
    private DataDTO data;



    @Data
    public static class DataDTO implements Serializable {

        private Integer id;
        private String province;
        private String city;
        private String region;
        private String fnoHospital;
        private String hospital;
        private String formerName;
        private String logoBackup;
        private List<String> logoBackUpList;
        private String xingzhi;
        private String grade;
        private String property;
        private String address;
        private String cover;
        private String lxfs;
        private Integer index;
        private Integer doctorCount;
        private Integer keshiCount;
        private String intro;
        private Double longitude;
        private Double latitude;
        private String surance;
        /**
         * Typed as Object, so any value fits, but Java serialization throws
         * NotSerializableException if the held object is not Serializable.
         */
        private Object dvantage;
        private Object clinical;
        private Object history;
        private String website;
        /**
         * Each entry describes one branch with its own transit notes, coordinates and time list.
         */
        private List<ArrayListDTO> arrayList;
        private String logo;
        private String source;
        private String prioritySubject;
        private String rankText;
        private Long createdTime;
        private Long updatedTime;
        private Integer distance;
        private Boolean follow;
        private String deptRanking;



        @Data
        public static class ArrayListDTO implements Serializable {

            private String bus;
            private String other;
            private String subway;
            private Double latitude;
            private String branchName;
            private List<OutpatientTimeListDTO> outpatientTimeList;
            private Double longitude;




            @Data
            public static class OutpatientTimeListDTO implements Serializable {

                /**
                 * A key/value pair; nothing here limits key contents or prevents duplicate keys.
                 */
                private String value;
                private String key;

            }
        }
    }
}
