/*
 * Hands all background work to a RoundViewDelegate. The constructor applies the background once,
 * measuring can force a square, and layout rebuilds the background when the corner radius follows
 * the height.
 */
package com.velbera.lib_base.weight.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.widget.LinearLayout;

/** LinearLayout whose background has the corners, stroke and fill of its rv_* attributes (see RoundViewDelegate). */
public class RoundLinearLayout extends LinearLayout {
    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created after super() so the delegate can capture any background the layout already set.
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When set, measures a second time with both sides EXACTLY at the larger one, so 80x40
        // becomes 80x80 and the children are measured against that square.
        if (delegate.isWidthHeightEqual()) {
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            int measureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The half-height radius reads the view's height, which is 0 during construction, so the
        // shape is rebuilt once layout gives a new size.
        if (changed && delegate.isRadiusHalfHeight()) {
            delegate.setBgSelector();
        }
    }
}
