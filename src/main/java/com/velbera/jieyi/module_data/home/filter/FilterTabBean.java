/*
 * A tab name with a choose flag. Both constructors exist because the explicit one stops @Data from
 * adding a no-argument one.
 */
package com.velbera.jieyi.module_data.home.filter;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FilterTabBean implements Serializable {

    private String name;
    private boolean choose;

    public FilterTabBean(String name, boolean choose) {
        this.name = name;
        this.choose = choose;
    }
}
