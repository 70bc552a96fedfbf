/*
 * Response whose data holds a list of HospitalBean.DataBean entries and a string list named
 * diseaseInfoEntityList.
 */
package com.velbera.jieyi.module_data.home.hospital;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HospitalListBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private List<HospitalBean.DataBean> list;
        private List<String> diseaseInfoEntityList;
    }
}
