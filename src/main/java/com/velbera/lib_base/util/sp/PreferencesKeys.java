/*
 * Key names used inside the preference files named by PreferencesTable, and passed as the key
 * argument to SharedPreferencesUtil. The constants only name entries and carry no default values,
 * so each reader supplies its own default. WebViewCookieUtils reads USER_TOKEN from the USER_INFO
 * table to build its cookie.
 */
package com.velbera.lib_base.util.sp;

public interface PreferencesKeys {

    String USER_ID = "userId";

    String USER_TOKEN = "token";

    String USER_UNIONID = "unionId";

    String USER_WXNICKNAME = "wxNickname";

    String USER_WXHEADER = "wxHeader";

    String USER_NAME = "name";

    String USER_HEADER = "header";

    String USER_PHONE = "phone";

    String USER_SEX = "sex";

    String USER_SIGNATURE = "signature";

    String USER_TRUE_NAME = "trueName";

    String LAST_PERMISSION_TIME = "lastPermissionTime";

    String LOCATION_PERMISSION = "isLocationPermission";

    String LOCATION_PROVINCE = "province";

    String LOCATION_CITY = "city";

    String LOCATION_DESCRIBE = "describe";

    String LOCATION_LATITUDE = "locationLatitude";

    String LOCATION_LONGITUDE = "locationLongitude";


    String KEYS_FONT_SIZE = "font_size";

    String KEYS_BIG_TXT = "big_txt";

    String KEYS_LISTEN_TXT = "listen_txt";

    String USER_ROLE = "role";

    String USER_ROLE_ID = "roleID";

    String USER_ROLE_STATUS = "roleStatus";

    String USER_ROLE_CHOOSE = "roleChoose";

    String AI_SPEAK_MUSIC = "aiHomeMusic";


    String HOME_SEARCH_SYM = "homeSearchSym";

    /**
     * Its value is the same string as PreferencesTable.IS_FIRST_OPEN, so the file name and the key
     * inside it read alike.
     */
    String FIRST_OPEN = "isFirstOpen";

    String NET_HOSPITAL_URL = "netHospitalUrl";

    String NET_MARKET_URL = "netMarketUrl";



    /**
     * Renaming any of these values orphans data already stored under the old name, because lookups
     * match the exact string.
     */
    String APP_CHANNEL ="appChannel";

    String SYS_MODEL = "sysModel";

}
