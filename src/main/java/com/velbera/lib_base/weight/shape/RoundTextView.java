/*
 * Uses a RoundViewDelegate for its background and, when a text press colour is set, its text
 * colours; both are applied in the constructor. It can be squared during measuring and is
 * refreshed after a layout change when the radius tracks the height.
 */
package com.velbera.lib_base.weight.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** AppCompatTextView whose background has the corners, stroke and fill of its rv_* attributes (see RoundViewDelegate). */
public class RoundTextView extends AppCompatTextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate is built after super(), so it can capture the layout's background and the
        // text colours already applied.
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square: after normal measuring, both sides are re-measured EXACTLY at the
        // larger one, e.g. 60x24 becomes 60x60.
        if (delegate.isWidthHeightEqual()) {
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            int measureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Height is 0 while constructing, so a half-height radius only becomes real here, after
        // layout reports a changed size.
        if (changed && delegate.isRadiusHalfHeight()) {
            delegate.setBgSelector();
        }
    }
}
