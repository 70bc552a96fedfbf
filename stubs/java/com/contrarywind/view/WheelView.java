// Stand-in for WheelView (com.contrarywind), written from this project's callers.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of text items. The centred item is the current one; dragging or flinging moves
 * it, and when the wheel settles the listener hears the new index.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private int itemsVisible = 7;
    private String label;
    /** Position in items; the current item is the nearest whole number. */
    private float pos;
    private float lastY;
    private float downY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settle;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 20 * getResources().getDisplayMetrics().density;
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOut.setTextAlign(Paint.Align.CENTER);
        applyPaints();
    }

    private void applyPaints() {
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(textColorCenter);
        paintCenter.setTypeface(Typeface.DEFAULT_BOLD);
        paintOut.setTextSize(textSize);
        paintOut.setColor(textColorOut);
        paintDivider.setColor(dividerColor);
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, textSize) * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
        int n = count();
        if (n == 0) {
            return;
        }
        int base = (int) Math.floor(pos);
        int half = itemsVisible / 2 + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = base - half; i <= base + half; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            // Rows are drawn flat and evenly spaced, whereas the library bends them onto a drum
            // with shrinking text.
            float y = centerY + (i - pos) * h;
            boolean center = Math.abs(y - centerY) < h / 2;
            String text = textOf(adapter.getItem(index));
            if (center && label != null) {
                text = text + label;
            }
            canvas.drawText(text, x, y + baselineShift, center ? paintCenter : paintOut);
        }
    }

    private static String textOf(Object item) {
        return item == null ? "" : item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                pos += (lastY - event.getY()) / itemHeight();
                lastY = event.getY();
                clamp();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (Math.abs(event.getY() - downY) < itemHeight() / 4) {
                    // A tap moves the tapped item to the centre.
                    target = Math.round(pos + (event.getY() - getHeight() / 2f) / itemHeight());
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    float v = velocityTracker.getYVelocity();
                    target = Math.round(pos - v * 0.15f / itemHeight());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(target);
                return true;
            default:
                return true;
        }
    }

    private void clamp() {
        int n = count();
        if (!cyclic && n > 0) {
            pos = Math.max(0, Math.min(n - 1, pos));
        }
    }

    private void settleTo(float target) {
        int n = count();
        if (!cyclic) {
            target = Math.max(0, Math.min(n - 1, target));
        }
        settle = ValueAnimator.ofFloat(pos, target);
        settle.setDuration(200);
        settle.addUpdateListener(a -> {
            pos = (float) a.getAnimatedValue();
            invalidate();
        });
        final float end = target;
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (cancelled) {
                    return;
                }
                pos = end;
                invalidate();
                if (onItemSelectedListener != null) {
                    // Called straight from the end of the settle animation, whereas the library
                    // posts the callback to run a moment after scrolling stops.
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        settle.start();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final int getCurrentItem() {
        int n = count();
        if (n == 0) {
            return 0;
        }
        int i = Math.round(pos);
        return cyclic ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i));
    }

    public void setCurrentItem(int currentItem) {
        if (settle != null) {
            settle.cancel();
        }
        pos = currentItem;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setTextSize(float size) {
        if (size > 0) {
            textSize = getResources().getDisplayMetrics().density * size;
            applyPaints();
            requestLayout();
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier != 0) {
            lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, multiplier));
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        applyPaints();
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        applyPaints();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        applyPaints();
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount > 0) {
            // The library turns an even count odd and adds two rows; this stub keeps the count as
            // given, so the measured height is itemHeight() times visibleCount.
            itemsVisible = visibleCount;
            requestLayout();
        }
    }

    /** Text drawn after the centred item, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getItemsCount() {
        return count();
    }
}
