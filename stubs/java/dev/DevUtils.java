// Replaces dev.DevUtils of the DevUtils library: the application context and the main-thread runner the
// dev.utils helpers use.
package dev;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DevUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private DevUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context given to init(), or else the running application. */
    public static Context getContext() {
        if (sContext != null) {
            return sContext;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("DevUtils has no context: call DevUtils.init()");
            }
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("DevUtils has no context: call DevUtils.init()", e);
        }
    }

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }
}
