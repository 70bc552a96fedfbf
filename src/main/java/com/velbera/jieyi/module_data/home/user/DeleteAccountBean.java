/*
 * Holds a status code and message, with no data payload.
 */
package com.velbera.jieyi.module_data.home.user;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeleteAccountBean implements Serializable {

    private Integer code;
    private String msg;
}
