/*
 * Serializable response holder whose entries carry Integer ids, text fields and a rank; Lombok's
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.home.disease;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DiseaseCrowdSecondBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {

        private Integer id;
        private Integer departId;
        private Integer diseaseId;
        private String name;
        private String tag;
        /**
         * A boxed Integer, so it can be null; auto-unboxing a null value throws
         * NullPointerException.
         */
        private Integer rank;
        private String nameSzm;
    }
}
