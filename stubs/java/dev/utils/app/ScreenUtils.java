// Replaces dev.utils.app.ScreenUtils of the DevUtils library: screen and app window sizes in pixels.
package dev.utils.app;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import dev.DevUtils;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The whole screen, system bars included. */
    private static Point screenSize() {
        Point point = new Point();
        WindowManager wm = (WindowManager) DevUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            DisplayMetrics dm = DevUtils.getContext().getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    public static int getScreenWidth() {
        return screenSize().x;
    }

    public static int getScreenHeight() {
        return screenSize().y;
    }

    /** The area the app may use (without the navigation bar). */
    public static int getAppScreenWidth() {
        return DevUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight() {
        return DevUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
