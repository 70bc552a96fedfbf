/*
 * A typeName with its content text; Lombok generates the accessors.
 */
package com.velbera.jieyi.module_data.home.doctor;

import java.io.Serializable;

import lombok.Data;

@Data
public class DoctorTypeBean implements Serializable {

    private String typeName;
    private String content;
}
