/*
 * Holds a response's status code and message with an untyped data payload.
 */
package com.velbera.jieyi.module_data.my;

import java.io.Serializable;

import lombok.Data;

@Data
public class SuccessBean implements Serializable {
    private int code;
    private String msg;
    private Object data;
}
