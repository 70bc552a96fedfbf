/*
 * Lombok-generated accessors hold a parsed result with an integer code, a message and a list of
 * groups, each pairing a firstLetter with its entries; each nested class is Serializable so the
 * whole object graph can be serialized together.
 */
package com.velbera.jieyi.module_data.home.disease;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DiseaseSecondBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {
        private String firstLetter;
        private List<ListDTO> list;

        @Data
        public static class ListDTO implements Serializable {
            private Integer id;
            private Integer departId;
            private Integer diseaseId;
            private String name;
            private String tag;
            private Integer rank;
            private String nameSzm;
            /**
             * A primitive boolean, so an entry starts unselected (false) unless set.
             */
            private boolean choose;
        }
    }
}
