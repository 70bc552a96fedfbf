/*
 * Callback pair: a result object on success, an integer code on failure.
 */
package com.velbera.lib_base.util;

public interface SucceedAndFailedHandler {
    void onSuccess(Object data);
    void onFailure(int code);
}
