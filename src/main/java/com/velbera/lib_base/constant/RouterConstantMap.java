package com.velbera.lib_base.constant;

/**
 * Describe Map常量
 */
public class RouterConstantMap {

    /**
     * 路由key
     */
    public static final String PATH = "path";
}
