package com.velbera.lib_base.network.converter;

import lombok.Data;

/**
 * What MyResponseBodyConverter hands on when a body is empty or cannot be parsed as the declared
 * type; BaseObserver turns it into onAccept(null, message).
 */
@Data
public class CallResult {

    private Integer code;
    private String message;
}
