/*
 * Response whose data is a plain list of strings, beside code and msg.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchHospitalTopBean implements Serializable {

    private Integer code;
    private String msg;
    private List<String> data;
}
