/*
 * Symptom key with a selection flag.
 */
package com.velbera.jieyi.module_data.home;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AccompanyingSymptoms {
    private String key;
    private boolean isChoose;

    /**
     * Leaves isChoose at its default false.
     */
    public AccompanyingSymptoms(String key) {
        this.key = key;
    }
}
