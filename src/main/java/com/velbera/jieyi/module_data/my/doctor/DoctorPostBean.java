/*
 * Holds a status code and message whose data wraps a content list of DoctorRecommendBean.DataDTO
 * entries, so these posts share that bean's item type.
 */
package com.velbera.jieyi.module_data.my.doctor;

import com.velbera.jieyi.module_data.popular.DoctorRecommendBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DoctorPostBean implements Serializable {

    private Integer code;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private List<DoctorRecommendBean.DataDTO> content;
    }
}
