/*
 * Draws an underline beneath each laid-out line of text after the normal text drawing, spanning
 * only the text's extent on that line. Color, thickness and gap come from the UnderlinedTextView
 * attributes, read once in the constructor.
 */
package com.velbera.lib_base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbera.lib_base.R;

/**
 * TextView that underlines every line of its text with a line of underlineColor and underlineWidth,
 * underlineTopMargin below the text's baseline.
 */
public class UnderLineTextView extends AppCompatTextView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect lineBounds = new Rect();
    private final float topMargin;

    public UnderLineTextView(Context context) {
        this(context, null);
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView);
        // Defaults are the current text color, a 1 dp stroke and a 2 dp gap below the baseline.
        linePaint.setColor(ta.getColor(R.styleable.UnderlinedTextView_underlineColor, getCurrentTextColor()));
        linePaint.setStrokeWidth(ta.getDimension(R.styleable.UnderlinedTextView_underlineWidth, density));
        topMargin = ta.getDimension(R.styleable.UnderlinedTextView_underlineTopMargin, 2 * density);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No layout exists before the first measure, so there are no lines to underline yet.
        if (getLayout() == null) {
            return;
        }
        for (int i = 0; i < getLineCount(); i++) {
            int baseline = getLineBounds(i, lineBounds);
            // With density 3 the default gap is 6 px, so a line whose baseline is at 40 gets its
            // underline at 46.
            float y = baseline + topMargin;
            // Layout positions do not include the view's left padding, so it is added to both
            // ends.
            float start = getLayout().getLineLeft(i) + getTotalPaddingLeft();
            float end = getLayout().getLineRight(i) + getTotalPaddingLeft();
            canvas.drawLine(start, y, end, y, linePaint);
        }
    }
}
