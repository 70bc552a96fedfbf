package com.velbera.jieyi.module_data.home.search;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One input row of the advanced search: a title, the Bundle key it is sent under (none for the
 * symptom rows), the text typed and the hint.
 */
@Data
@NoArgsConstructor
public class AdvancedSearchConditionBean implements Serializable {

    private String title;
    private String key;
    private String content;
    private String hintContent;

    public AdvancedSearchConditionBean(String title, String key, String content, String hintContent) {
        this.title = title;
        this.key = key;
        this.content = content;
        this.hintContent = hintContent;
    }

    public AdvancedSearchConditionBean(String title, String content, String hintContent) {
        this.title = title;
        this.content = content;
        this.hintContent = hintContent;
    }
}
