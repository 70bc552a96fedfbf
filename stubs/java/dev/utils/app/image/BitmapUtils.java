// Replaces dev.utils.app.image.BitmapUtils of the DevUtils library: draws one bitmap over another.
package dev.utils.app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * A bitmap the size of background, with background drawn at backgroundPoint (or 0,0) and foreground over
     * it at foregroundPoint (or 0,0), blended with mode (or plain painting over).
     */
    public static Bitmap combine(Bitmap background, Bitmap foreground, PorterDuff.Mode mode,
                                 Point backgroundPoint, Point foregroundPoint) {
        if (background == null || foreground == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bx = backgroundPoint == null ? 0 : backgroundPoint.x;
        int by = backgroundPoint == null ? 0 : backgroundPoint.y;
        canvas.drawBitmap(background, bx, by, paint);
        if (mode != null) {
            paint.setXfermode(new PorterDuffXfermode(mode));
        }
        int fx = foregroundPoint == null ? 0 : foregroundPoint.x;
        int fy = foregroundPoint == null ? 0 : foregroundPoint.y;
        canvas.drawBitmap(foreground, fx, fy, paint);
        return result;
    }
}
