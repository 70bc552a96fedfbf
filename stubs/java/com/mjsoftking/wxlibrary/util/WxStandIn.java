// Part of the stand-in for the mjsoftking WeChat library (com.mjsoftking.wxlibrary.util): WeChat cannot be
// reached from here, so every request ends in "not installed" (when the WeChat client is absent) or in a
// failure; no sign-in code and no share success is ever reported.
package com.mjsoftking.wxlibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mjsoftking.wxlibrary.callback.WxFail;
import com.mjsoftking.wxlibrary.callback.WxNoInstalled;

final class WxStandIn {
    static final int ERR_UNREACHABLE = -1;

    private WxStandIn() {
    }

    static boolean weChatInstalled() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) {
                return false;
            }
            app.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            return false;
        }
    }

    static void reportUnavailable(WxNoInstalled noInstalled, WxFail fail) {
        final boolean installed = weChatInstalled();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!installed && noInstalled != null) {
                noInstalled.noInstalled();
            } else if (fail != null) {
                fail.fail(ERR_UNREACHABLE, "WeChat cannot be reached");
            }
        });
    }
}
