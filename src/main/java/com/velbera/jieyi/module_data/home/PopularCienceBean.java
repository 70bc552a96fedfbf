/*
 * A title, content and string id, with Lombok generating the accessors.
 */
package com.velbera.jieyi.module_data.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class PopularCienceBean implements Serializable {

    private String title;
    private String content;
    private String id;
}
