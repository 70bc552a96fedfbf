package com.velbera.jieyi.module_data.home;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of a drop-down choice list (e.g. the distance filter).
 */
@Data
@NoArgsConstructor
public class PopMode implements Serializable {

    private Integer id;
    private String text;
    private boolean selected;

    public PopMode(Integer id, String text, boolean selected) {
        this.id = id;
        this.text = text;
        this.selected = selected;
    }
}
