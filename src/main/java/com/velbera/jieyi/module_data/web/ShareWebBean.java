/*
 * Holds string fields, a dot flag and two string ids, with Lombok @Data accessors.
 */
package com.velbera.jieyi.module_data.web;

import lombok.Data;

@Data
public class ShareWebBean {
    private String title, subTitle, icon, path;
    private boolean dot;
    private String id;
    private String doctorId;
}
