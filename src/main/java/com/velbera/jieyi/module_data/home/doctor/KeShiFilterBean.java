/*
 * Holds a response with a numeric code, a message and a list of DiseaseFirstBean.DataBean entries.
 */
package com.velbera.jieyi.module_data.home.doctor;

import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;

import java.util.List;

import lombok.Data;

@Data
public class KeShiFilterBean {

    private Integer code;
    private String msg;
    private List<DiseaseFirstBean.DataBean> data;


}
