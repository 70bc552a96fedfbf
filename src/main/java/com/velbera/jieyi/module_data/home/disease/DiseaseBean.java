/*
 * A disease name with its string id; Lombok generates the accessors.
 */
package com.velbera.jieyi.module_data.home.disease;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiseaseBean implements Serializable {

    private String name;
    private String id;
}
