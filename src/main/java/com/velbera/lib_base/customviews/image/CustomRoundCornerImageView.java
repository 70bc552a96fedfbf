/*
 * ImageView that clips what it draws to a rounded rectangle whose four corner radii come from XML
 * attributes. The constructor reads the radii once into an eight-entry array. onDraw rebuilds the
 * clip path at the current view size on every frame, then lets the image view draw inside it.
 */
package com.velbera.lib_base.customviews.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velbera.lib_base.R;

/**
 * ImageView clipped to rounded corners: radius for all corners, or left_top_radius, right_top_radius,
 * right_bottom_radius and left_bottom_radius one by one.
 */
public class CustomRoundCornerImageView extends AppCompatImageView {
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CustomRoundCornerImageView(Context context) {
        this(context, null);
    }

    public CustomRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        int radius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_radius, 0);
        // Each corner attribute falls back to radius, and radius falls back to 0. A lone radius
        // therefore rounds all four corners, and an explicit corner value overrides only that
        // corner.
        float lt = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_left_top_radius, radius);
        float rt = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_right_top_radius, radius);
        float rb = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_right_bottom_radius, radius);
        float lb = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_left_bottom_radius, radius);
        ta.recycle();
        float[] corners = {lt, rt, rb, lb};
        // Path.addRoundRect takes an x and a y radius per corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each corner value is written twice; lt=8 gives
        // radii[0]=radii[1]=8.
        for (int i = 0; i < 4; i++) {
            radii[i * 2] = corners[i];
            radii[i * 2 + 1] = corners[i];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Save and restore confine the clip to this view's drawing, so later drawing on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
