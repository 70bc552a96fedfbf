/*
 * Glide bitmap transformation that cuts a bitmap to a rectangle whose four corners each have their
 * own radius in pixels, with transparent pixels outside the curves. The four radii are the whole
 * identity of an instance: equals, hashCode and the disk cache key are all built from them, so
 * Glide reuses a cached result only for the same radii.
 */
package com.velbera.lib_base.util.img;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds each corner by its own radius (pixels).
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.velbera.lib_base.util.img.RoundedCornersTransformation";
    private final int topLeft;
    private final int topRight;
    private final int bottomLeft;
    private final int bottomRight;

    public RoundedCornersTransformation(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Works at the source bitmap's own size; the requested outWidth and outHeight are not
        // used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The area outside the rounded path is never drawn, so the result needs an alpha channel
        // to leave it transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The clamped bitmap shader paints the source's pixels at the same coordinates wherever
        // the path is filled.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // Path takes x and y radius pairs clockwise from top-left, so bottom-right comes before
        // bottom-left; a zero radius leaves that corner square.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return topLeft == other.topLeft && topRight == other.topRight
                && bottomLeft == other.bottomLeft && bottomRight == other.bottomRight;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes, as equals requires; for radii 8, 8, 0, 0 this is the ID's
        // hash plus 8 * 1000003 + 8 * 10007.
        return ID.hashCode() + topLeft * 1000003 + topRight * 10007 + bottomLeft * 101 + bottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Sixteen bytes hold the four radii as 4-byte ints in constructor order; any new field
        // must be added here, in equals and in hashCode alike.
        messageDigest.update(ByteBuffer.allocate(16).putInt(topLeft).putInt(topRight).putInt(bottomLeft).putInt(bottomRight).array());
    }
}
