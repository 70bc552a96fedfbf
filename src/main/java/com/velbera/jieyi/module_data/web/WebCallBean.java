/*
 * Pairs a numeric function id and a callback name with an untyped payload.
 */
package com.velbera.jieyi.module_data.web;

import lombok.Data;

/**
 * JS 回调数据
 */
@Data
public class WebCallBean {
    private int functionId;
    private String callbackName;
    private Object data;
}
