/*
 * Builds a clip outline from the view's current size on every onDraw: a circle when generateType
 * is TYPE_CIRCLE, a rounded rectangle otherwise. The ImageView draws the image inside that clip,
 * and the border is then stroked along a matching outline. Attributes are read once in the
 * constructor; afterwards only the corner radius can change, through setCornersRadius.
 */
package com.velbera.lib_base.weight.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velbera.lib_base.R;

/**
 * ImageView clipped to rounded corners (cornersRadius) or, with generateType "circle", to a circle,
 * with an optional border (borderWidth, borderColor).
 */
public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_ROUND = 0;
    public static final int TYPE_CIRCLE = 1;
    /**
     * Reused by every onDraw and rebuilt there from the current width and height, so a size change
     * needs no extra handling.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private int cornersRadius;
    /**
     * Any value other than TYPE_CIRCLE, including an unknown one, gives the rounded rectangle.
     */
    private int generateType;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        borderWidth = ta.getDimensionPixelSize(R.styleable.RoundImageView_borderWidth, 0);
        borderPaint.setColor(ta.getColor(R.styleable.RoundImageView_borderColor, 0x00000000));
        cornersRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_cornersRadius, 0);
        generateType = ta.getInt(R.styleable.RoundImageView_generateType, TYPE_ROUND);
        ta.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setCornersRadius(int cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (generateType == TYPE_CIRCLE) {
            // The radius is half the shorter side: a 100x60 view gets a circle of radius 30
            // centred at (50, 30), and the ends of the long side fall outside the clip.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornersRadius, cornersRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before the border is drawn keeps the stroke from being cut by the clip.
        canvas.restore();
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            // A stroke is centred on its outline, so the outline moves in by half the width: with
            // borderWidth 4 the rect shrinks 2 px on each side and the whole line stays inside the
            // view.
            rect.inset(half, half);
            if (generateType == TYPE_CIRCLE) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(rect.width(), rect.height()) / 2f, borderPaint);
            } else {
                canvas.drawRoundRect(rect, cornersRadius, cornersRadius, borderPaint);
            }
        }
    }
}
