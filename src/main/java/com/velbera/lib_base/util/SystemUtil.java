package com.velbera.lib_base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.UUID;

/**
 * Device and app facts sent with requests.
 */
public class SystemUtil {

    /** A random id made on first use and kept in the "userInfo" preferences, so it stays the same per install. */
    public static String getUUID(Context context) {
        String uuid = SharedPreferencesUtil.getString(context, "userInfo", "deviceUUID", "");
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.saveString(context, "userInfo", "deviceUUID", uuid);
        }
        return uuid;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
