/*
 * File names passed as table, each opening a separate preferences store.
 */
package com.velbera.lib_base.util.sp;

public interface PreferencesTable {
    String LOCATION = "location";

    String USER_INFO = "userInfo";

    String TABLE_FONT_SIZE = "fontSize";

    String IS_FIRST_OPEN = "isFirstOpen";
}
