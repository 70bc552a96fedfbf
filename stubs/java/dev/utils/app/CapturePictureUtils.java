// Replaces dev.utils.app.CapturePictureUtils of the DevUtils library: draws a view (or a web page's whole
// content) into a bitmap. Returns null when the view has no size.
package dev.utils.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

public final class CapturePictureUtils {
    private CapturePictureUtils() {
    }

    public static Bitmap snapshotByView(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        return draw(view, width, height);
    }

    /** The whole page, not only the part on screen. */
    public static Bitmap snapshotByWebView(WebView webView) {
        if (webView == null) {
            return null;
        }
        float density = webView.getResources().getDisplayMetrics().density;
        int height = Math.max(webView.getHeight(), (int) (webView.getContentHeight() * density));
        return draw(webView, webView.getWidth(), height);
    }

    private static Bitmap draw(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
