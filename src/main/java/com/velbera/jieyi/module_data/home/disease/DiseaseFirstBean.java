/*
 * Response listing department entries that pair server fields with list-state flags. Each entry
 * carries two lists of types nested in DiseaseFirstELBean.
 */
package com.velbera.jieyi.module_data.home.disease;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DiseaseFirstBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        /** 0 for the "no limit" entry the filters put first (the code compares it with 0). */
        private int id;
        private String depart;
        private boolean open;
        private boolean choose;
        private boolean select;
        /**
         * chooseChildId is an int, so it reads 0 until set, just as the three flags above default
         * to false.
         */
        private int chooseChildId;
        private List<DiseaseFirstELBean.DataDTO.DiseaseDepartmentHaodafuInfoVODTO> diseaseDepartmentHaodafuInfoVO;
        private List<DiseaseFirstELBean.DataDTO.DepartmentStdVO> departmentStdVO;
    }
}
