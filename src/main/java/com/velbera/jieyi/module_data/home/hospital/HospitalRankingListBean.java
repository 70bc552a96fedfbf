/*
 * A named list of strings, the element type of HospitalRankingBean's data.
 */
package com.velbera.jieyi.module_data.home.hospital;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HospitalRankingListBean implements Serializable {

    private List<String> list;
    private String name;
}
