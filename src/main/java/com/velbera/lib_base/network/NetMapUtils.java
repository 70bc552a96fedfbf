package com.velbera.lib_base.network;

import android.text.TextUtils;

import java.util.Map;

/**
 * Helpers for request parameter maps.
 */
public class NetMapUtils {

    /**
     * Puts value under key only when it is not null and its text is not empty; never removes a key.
     */
    public static void addToMapIfNotEmpty(Map<String, Object> map, String key, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            map.put(key, value);
        }
    }
}
