package com.velbera.jieyi.module_data.home.filter;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One option of a filter group: shown title and subtitle, the value sent for it (context) and
 * whether it is picked.
 */
@Data
@NoArgsConstructor
public class FilterSecondBean implements Serializable {

    private String title;
    private String sub_title;
    private String context;
    private boolean click;

    public FilterSecondBean(String title, String sub_title, String context, boolean click) {
        this.title = title;
        this.sub_title = sub_title;
        this.context = context;
        this.click = click;
    }
}
