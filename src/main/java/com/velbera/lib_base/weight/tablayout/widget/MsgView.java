/*
 * Keeps one GradientDrawable as the background and rewrites its colour, radius and stroke in
 * setBgSelector. That happens once in the constructor, in every setter, and after a layout that
 * changes the size while the radius follows the height.
 */
package com.velbera.lib_base.weight.tablayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbera.lib_base.R;

/**
 * Unread badge: text on a rounded fill with an optional stroke (mv_* attributes); round when
 * mv_isRadiusHalfHeight, square when mv_isWidthHeightEqual.
 */
public class MsgView extends AppCompatTextView {
    /**
     * Mutated in place by setBgSelector and set again as the background each time.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MsgView);
        backgroundColor = ta.getColor(R.styleable.MsgView_mv_backgroundColor, 0xFFF6404F);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.MsgView_mv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.MsgView_mv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.MsgView_mv_strokeColor, 0x00000000);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.MsgView_mv_isRadiusHalfHeight, false);
        isWidthHeightEqual = ta.getBoolean(R.styleable.MsgView_mv_isWidthHeightEqual, false);
        ta.recycle();
        setBgSelector();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Zero sizes are left alone; otherwise the badge is measured again as a square on its
        // larger side, so a 30x18 text becomes 30x30.
        if (isWidthHeightEqual && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            int spec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The half-height radius reads getHeight(), which is 0 in the constructor, so the radius
        // is recomputed here: a height of 18 gives radius 9.
        if (changed && isRadiusHalfHeight) {
            setBgSelector();
        }
    }

    /**
     * Overrides View.setBackgroundColor, so a colour change recolours the badge shape instead of
     * replacing the background.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        // Takes dp and truncates: 1 dp at density 2.75 gives 2 px.
        this.strokeWidth = (int) (strokeWidth * getResources().getDisplayMetrics().density);
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    private void setBgSelector() {
        background.setColor(backgroundColor);
        background.setCornerRadius(isRadiusHalfHeight ? getHeight() / 2f : cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        setBackground(background);
    }
}
