/*
 * Pairs a status code and message with a plain list of strings as its payload.
 */
package com.velbera.jieyi.module_data.popular;

import java.util.List;

import lombok.Data;

@Data
public class PatientDiseaseBean {

    private Integer code;
    private String msg;
    private List<String> data;


}
