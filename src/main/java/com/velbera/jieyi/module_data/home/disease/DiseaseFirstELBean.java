/*
 * Holds a status code, a message and a list of department entries, each with its own nested list
 * of sub-entries. Lombok's @Data generates accessors, equals, hashCode and toString at every
 * level, and every level is Serializable so the whole tree can be serialized.
 */
package com.velbera.jieyi.module_data.home.disease;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class DiseaseFirstELBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @NoArgsConstructor
    @Data
    public static class DataDTO implements Serializable {

        private Integer id;
        private String depart;
        private String szm;
        /**
         * Lombok names the accessors of a primitive boolean isOpen and setOpen, not getOpen, and
         * both flags start false.
         */
        private boolean open;
        private boolean choose;
        private List<DiseaseDepartmentHaodafuInfoVODTO> diseaseDepartmentHaodafuInfoVO;

        @NoArgsConstructor
        @Data
        public static class DiseaseDepartmentHaodafuInfoVODTO implements Serializable {

            private int id;
            private String depart;
            private String szm;
            private int oldId;
            private String oldDepart;
            private boolean choose;
        }

        @NoArgsConstructor
        @Data
        public static class DepartmentStdVO implements Serializable {

            private int id;
            private String depart;
            private String szm;
            private boolean choose;
        }
    }
}
