/*
 * Response whose data is a list of HospitalRankingListBean groups, each one a named list.
 */
package com.velbera.jieyi.module_data.home.hospital;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HospitalRankingBean implements Serializable {

    private Integer code;
    private String msg;
    private List<HospitalRankingListBean> data;
}
