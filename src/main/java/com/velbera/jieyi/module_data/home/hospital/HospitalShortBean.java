/*
 * A hospital name with its ranking kept as a String.
 */
package com.velbera.jieyi.module_data.home.hospital;

import java.io.Serializable;

import lombok.Data;

@Data
public class HospitalShortBean implements Serializable {

    private String name;
    private String ranking;
}
