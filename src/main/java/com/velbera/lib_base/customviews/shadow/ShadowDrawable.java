/*
 * Drawable that paints a rounded rectangle or a circle with a blurred shadow under it.
 * onBoundsChange works out the shape rectangle, the optional gradient shader and the path. draw
 * then only fills that path twice: first with shadowPaint, whose shadow layer produces the shadow,
 * then with bgPaint on top. setAlpha and setColorFilter affect only the fill paint.
 */
package com.velbera.lib_base.customviews.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Background with a soft shadow: a rounded rectangle (shape 1) or a circle (shape 2) filled with one
 * colour (or a left-to-right gradient of several), corner radii {topLeft, topRight, bottomRight, bottomLeft},
 * the shadow's colour and size, and its x/y offset. The shape is inset by the shadow size so the shadow fits.
 */
public class ShadowDrawable extends Drawable {
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;
    private final int shape;
    private final int[] bgColors;
    private final int[] corners;
    private final int shadowSize;
    private final int offsetX;
    private final int offsetY;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    public ShadowDrawable(int shape, int[] bgColors, int[] corners, int shadowColor, int shadowSize, int offsetX, int offsetY) {
        this.shape = shape;
        this.bgColors = bgColors;
        this.corners = corners;
        this.shadowSize = shadowSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The shadow layer settings are fixed here; the paint's colour is replaced in draw.
        shadowPaint.setColor(0x00000000);
        shadowPaint.setShadowLayer(shadowSize, offsetX, offsetY, shadowColor);
        bgPaint.setColor(bgColors != null && bgColors.length > 0 ? bgColors[0] : 0xFFFFFFFF);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Each side shrinks by shadowSize so the blur fits inside the bounds, and the shape shifts
        // against the offset so the offset shadow fits too. With bounds 0..200, shadowSize 10 and
        // offsetX 4, the shape runs from 6 to 186 horizontally and its shadow from about 0 to 200.
        rect.set(bounds.left + shadowSize - offsetX, bounds.top + shadowSize - offsetY,
                bounds.right - shadowSize - offsetX, bounds.bottom - shadowSize - offsetY);
        // A single colour keeps the solid bgPaint colour set in the constructor. Two or more
        // colours become a left-to-right gradient across the shape at mid-height, spaced evenly
        // because the positions are null.
        if (bgColors != null && bgColors.length > 1) {
            bgPaint.setShader(new LinearGradient(rect.left, rect.centerY(), rect.right, rect.centerY(),
                    bgColors, null, Shader.TileMode.CLAMP));
        }
        path.reset();
        if (shape == SHAPE_CIRCLE) {
            // The circle is centred in the rectangle, with a radius of half its shorter side.
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
        } else {
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                // A missing or short corners array gives 0 for every corner it does not list, so
                // those corners stay square.
                float r = corners != null && i < corners.length ? corners[i] : 0;
                radii[i * 2] = r;
                radii[i * 2 + 1] = r;
            }
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The shadow pass is filled with the same colour as the fill pass. The second pass covers
        // the shape it paints, so only the shadow beyond the shape's edge stays visible.
        shadowPaint.setColor(bgPaint.getColor());
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
