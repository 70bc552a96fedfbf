// Replaces dev.utils.app.AppUtils of the DevUtils library: facts about this app and system services.
package dev.utils.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dev.DevUtils;

public final class AppUtils {
    private AppUtils() {
    }

    public static PackageManager getPackageManager() {
        return DevUtils.getContext().getPackageManager();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getSystemService(String name) {
        return (T) DevUtils.getContext().getSystemService(name);
    }

    public static String getPackageName() {
        return DevUtils.getContext().getPackageName();
    }

    public static String getAppName() {
        Context context = DevUtils.getContext();
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    public static long getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isAppDebug() {
        return (DevUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean sendBroadcast(Intent intent) {
        try {
            DevUtils.getContext().sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
