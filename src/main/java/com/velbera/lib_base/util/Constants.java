/*
 * Shared integer codes and one table name; the fields are public static but not final.
 */
package com.velbera.lib_base.util;

public class Constants {

    public static int LOGIN_SUCCESS = 1;

    public static int OUT_SUCCESS = 2;

    public static int POSITIONING_SUCCESSFUL = 3;

    public static int WX_LOGIN = 4;

    public static int REFRESH_PERSONAL_INFORMATION = 0;

    public static String roomTable = "jieyi";
}
