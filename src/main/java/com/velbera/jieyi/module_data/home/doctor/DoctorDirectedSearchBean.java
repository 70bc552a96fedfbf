/*
 * A title with a select flag for a selectable list row.
 */
package com.velbera.jieyi.module_data.home.doctor;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DoctorDirectedSearchBean implements Serializable {

    private String title;
    private boolean select;

    public DoctorDirectedSearchBean(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    /**
     * Writes the same field as Lombok's setSelect, so either name changes select.
     */
    public void setSele(boolean sele) {
        this.select = sele;
    }
}
