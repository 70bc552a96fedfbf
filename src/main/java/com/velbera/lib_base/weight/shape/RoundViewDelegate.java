/*
 * Keeps the shape settings of one host view and turns them into a background in setBgSelector; the
 * settings are read once from the RoundTextView attribute set, whichever view the delegate serves.
 * Every setter stores its value and calls setBgSelector, so each change rebuilds the drawables at
 * once. Integer.MAX_VALUE marks a press colour or gradient end that was not given.
 */
package com.velbera.lib_base.weight.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.velbera.lib_base.R;

/**
 * Draws the background of the Round* views from their rv_* attributes: fill (or a start/end gradient),
 * corner radii, stroke, and the pressed colours. Setters take colours as values and sizes in dp.
 */
public class RoundViewDelegate {
    private final View view;
    private final Context context;
    /**
     * The background the view had before any shape was applied; setBgSelector puts it back while
     * no fill, gradient or stroke is set.
     */
    private final Drawable layoutBackground;
    private int backgroundColor;
    private int backgroundPressColor;
    private int startColor;
    private int endColor;
    private int orientation;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;
    private boolean isRippleEnable;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        layoutBackground = view.getBackground();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0x00000000);
        // Integer.MAX_VALUE is the default meaning unset; a colour equal to that value is treated
        // the same way.
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        startColor = ta.getColor(R.styleable.RoundTextView_rv_startColor, Integer.MAX_VALUE);
        endColor = ta.getColor(R.styleable.RoundTextView_rv_endColor, Integer.MAX_VALUE);
        orientation = ta.getInt(R.styleable.RoundTextView_rv_orientationr, 0);
        // Attribute sizes arrive already in pixels, while setCornerRadius and setStrokeWidth
        // convert from dp.
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        cornerRadiusTL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
        cornerRadiusTR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
        cornerRadiusBL = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
        cornerRadiusBR = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0x00000000);
        strokePressColor = ta.getColor(R.styleable.RoundTextView_rv_strokePressColor, Integer.MAX_VALUE);
        textPressColor = ta.getColor(R.styleable.RoundTextView_rv_textPressColor, Integer.MAX_VALUE);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        isWidthHeightEqual = ta.getBoolean(R.styleable.RoundTextView_rv_isWidthHeightEqual, false);
        isRippleEnable = ta.getBoolean(R.styleable.RoundTextView_rv_isRippleEnable, false);
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Clearing both gradient ends makes shape() use this solid colour instead of any gradient
        // set earlier.
        startColor = Integer.MAX_VALUE;
        endColor = Integer.MAX_VALUE;
        setBgSelector();
    }

    /** Fills with a gradient from start to end colour (left to right, or top to bottom when rv_orientationr is 1). */
    public void setBackgroundColorStartEnd(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    public void setCornerRadius(int cornerRadius) {
        // Stored in px and returned that way by getCornerRadius: at density 2, setCornerRadius(8)
        // stores 16, so passing the getter's result back in would give 32.
        this.cornerRadius = dp2px(cornerRadius);
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = dp2px(strokeWidth);
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        setBgSelector();
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
        setBgSelector();
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        // shape() turns this into a radius of height / 2, which only has an effect once the view
        // has been laid out.
        this.isRadiusHalfHeight = isRadiusHalfHeight;
        setBgSelector();
    }

    public void setIsWidthHeightEqual(boolean isWidthHeightEqual) {
        this.isWidthHeightEqual = isWidthHeightEqual;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable gd = new GradientDrawable();
        // A gradient needs both ends. When it is used, the fill argument is ignored, so the
        // pressed shape shows the same gradient as the normal one.
        if (startColor != Integer.MAX_VALUE && endColor != Integer.MAX_VALUE) {
            gd.setOrientation(orientation == 1 ? GradientDrawable.Orientation.TOP_BOTTOM
                    : GradientDrawable.Orientation.LEFT_RIGHT);
            gd.setColors(new int[]{startColor, endColor});
        } else {
            gd.setColor(fill);
        }
        // Any per-corner radius above 0 wins over both the single radius and isRadiusHalfHeight.
        // The array holds an x,y pair per corner, in the order top-left, top-right, bottom-right,
        // bottom-left.
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            gd.setCornerRadii(new float[]{cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            // With isRadiusHalfHeight a 40 px tall view gets radius 20, giving fully round ends;
            // before layout the height is 0, and so is the radius.
            int radius = isRadiusHalfHeight ? view.getHeight() / 2 : cornerRadius;
            gd.setCornerRadius(radius);
        }
        gd.setStroke(strokeWidth, stroke);
        return gd;
    }

    /**
     * Applies the background (and the text colours of a RoundTextView) for the current values; a view with
     * no fill, gradient or stroke keeps the background its layout gives it.
     */
    public void setBgSelector() {
        // The layout's background is kept only when the fill is 0 (fully transparent), startColor
        // is unset and the stroke width is 0. A view without a layout background always gets a
        // built shape.
        if (layoutBackground != null && backgroundColor == 0 && startColor == Integer.MAX_VALUE && strokeWidth == 0) {
            view.setBackground(layoutBackground);
            return;
        }
        StateListDrawable bg = new StateListDrawable();
        GradientDrawable normal = shape(backgroundColor, strokeColor);
        // With ripple enabled, the press colour becomes the ripple colour over the normal shape,
        // with no mask, and strokePressColor is not used.
        if (isRippleEnable && backgroundPressColor != Integer.MAX_VALUE) {
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(backgroundPressColor), normal, null));
        } else {
            // A pressed shape is added only when a press colour exists; an unset half falls back
            // to the normal fill or stroke colour.
            if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
                GradientDrawable pressed = shape(backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor,
                        strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor);
                bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
            }
            // The empty state set matches every state, so it must follow the pressed entry:
            // StateListDrawable uses the first match.
            bg.addState(new int[]{}, normal);
            view.setBackground(bg);
        }
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            // The new list pairs the press colour with the current default colour. Because the
            // empty-state entry becomes that default, a repeated call keeps the normal colour; any
            // other states of the old list are dropped.
            ColorStateList textColors = ((TextView) view).getTextColors();
            ((TextView) view).setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{textPressColor, textColors.getDefaultColor()}));
        }
    }

    private int dp2px(float dp) {
        // The result is truncated: 1.5 dp at density 2 gives 3 px, and 0.3 dp at density 1.5 gives
        // 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
