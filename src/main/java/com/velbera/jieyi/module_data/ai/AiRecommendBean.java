/*
 * Wraps a response whose data list reuses the doctor entries of DoctorListBean.
 */
package com.velbera.jieyi.module_data.ai;

import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;

import java.util.List;

import lombok.Data;

@Data
public class AiRecommendBean {

    private Integer code;
    private String msg;
    private List<DoctorListBean.DataBean> data;

}
