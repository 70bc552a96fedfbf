package com.velbera.jieyi.module_my.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public class SWheelView extends WheelView {
    public SWheelView(Context context) {
        this(context, null);
    }

    public SWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On down, move and up the wheel asks its parent not to intercept, so a scrolling
        // container does not take the drag. Cancel is passed to the wheel so it can settle; any
        // other action returns false and never reaches the wheel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                return super.onTouchEvent(event);
            default:
                return false;
        }
    }
}
