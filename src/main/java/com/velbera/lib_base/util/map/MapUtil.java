/*
 * Opens a driving route to a destination name in one of two navigation apps through their URI
 * schemes. Each launcher first checks by package name that the app is installed, shows a short
 * toast and returns when it is not, and otherwise sends a view intent pinned to that app's
 * package.
 */
package com.velbera.lib_base.util.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Hands a destination (by name) to the Baidu or Amap (Gaode) navigation app, when it is installed.
 */
public class MapUtil {
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only the thrown NameNotFoundException signals absence; the returned info is not
            // used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Baidu Map: driving route to the named place. */
    public static void goBaiduMap(Context context, String destination) {
        if (!isInstalled(context, PN_BAIDU_MAP)) {
            ToastUtils.showShort("请先安装百度地图");
            return;
        }
        // Uri.encode escapes the name so spaces, Chinese text or & cannot break the query string,
        // and this app's package name goes in as the source.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination="
                + Uri.encode(destination) + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName()));
        intent.setPackage(PN_BAIDU_MAP);
        // The context may not be an activity, so the intent starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Amap (Gaode): driving route to the named place. */
    public static void goGaodeMap(Context context, String destination) {
        if (!isInstalled(context, PN_GAODE_MAP)) {
            ToastUtils.showShort("请先安装高德地图");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dname="
                + Uri.encode(destination) + "&dev=0&t=0&sourceApplication=" + context.getPackageName()));
        // setPackage keeps the intent from being handled by any other app that claims the same
        // scheme.
        intent.setPackage(PN_GAODE_MAP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
