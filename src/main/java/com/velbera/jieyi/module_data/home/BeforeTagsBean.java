/*
 * A tag with its tagType. @NoArgsConstructor is needed because the explicit constructor stops
 * @Data from adding one.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BeforeTagsBean implements Serializable {

    private String tag;
    private String tagType;

    public BeforeTagsBean(String tag, String tagType) {
        this.tag = tag;
        this.tagType = tagType;
    }
}
