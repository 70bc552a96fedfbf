/*
 * Holds a mutable static base URL ending in a hash-route prefix.
 */
package com.velbera.lib_base.network.urls;

public class Urls {
    public static String BASE_WEB_URL = "https://h5.example/appH5Pages/#/";
}
