// Replaces cn.jpush.android.api.JPushInterface of the JPush SDK. Stand-in: there is no push service; the
// alias set by the app is only kept in memory (and removed by deleteAlias), nothing is sent anywhere.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static volatile String alias;
    private static volatile boolean debugMode;
    private static volatile boolean initialised;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialised = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static boolean isPushStopped(Context context) {
        return !initialised;
    }
}
