/*
 * One string constant: eight repeats of one surrogate pair, so length 16.
 */
package com.velbera.lib_base.constant;

/**
 * Describe 打印常量
 */
public class LogConstant {

    public static final String BASKETBALL_EMOJIS = "\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0";


}
