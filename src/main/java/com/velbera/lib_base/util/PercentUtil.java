package com.velbera.lib_base.util;

/**
 * Percentages as text.
 */
public class PercentUtil {

    /** part of total as a whole percentage, e.g. (3, 4) gives "75%"; the caller keeps total non-zero. */
    public static String get(double part, double total) {
        return Math.round(part * 100 / total) + "%";
    }
}
