/*
 * Measures itself from the cell count, cell size and spacing, plus padding. Each cell is drawn
 * full, half or empty by comparing its index with grade: cell i is full when grade is at least i +
 * 1, and half when at least i + 0.5. A touch's x position becomes a grade through setGrade, which
 * clamps the value to 0..gradeCount and redraws.
 */
package com.velbera.lib_base.weight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbera.lib_base.R;

/**
 * Star rating: gradeCount stars (normalDrawable / halfDrawable / fillDrawable, gradeWidth x gradeHeight,
 * gradeSpace apart). A tap sets the grade in steps of a half (gradeStep 0) or a whole star (gradeStep 1)
 * while the bar is enabled. Without drawables the stars are drawn as grey and orange dots.
 */
public class SimpleRatingBar extends View {
    private final Drawable normalDrawable;
    private final Drawable halfDrawable;
    private final Drawable fillDrawable;
    private final int gradeCount;
    private final int gradeWidth;
    private final int gradeHeight;
    private final int gradeSpace;
    private final int gradeStep;
    /**
     * The XML value is stored as given; only setGrade clamps.
     */
    private float grade;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar);
        normalDrawable = ta.getDrawable(R.styleable.SimpleRatingBar_normalDrawable);
        halfDrawable = ta.getDrawable(R.styleable.SimpleRatingBar_halfDrawable);
        fillDrawable = ta.getDrawable(R.styleable.SimpleRatingBar_fillDrawable);
        gradeCount = ta.getInt(R.styleable.SimpleRatingBar_gradeCount, 5);
        gradeWidth = ta.getDimensionPixelSize(R.styleable.SimpleRatingBar_gradeWidth, (int) (16 * density));
        gradeHeight = ta.getDimensionPixelSize(R.styleable.SimpleRatingBar_gradeHeight, (int) (16 * density));
        gradeSpace = ta.getDimensionPixelSize(R.styleable.SimpleRatingBar_gradeSpace, (int) (4 * density));
        gradeStep = ta.getInt(R.styleable.SimpleRatingBar_gradeStep, 0);
        grade = ta.getFloat(R.styleable.SimpleRatingBar_grade, 0);
        ta.recycle();
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        // With 5 stars, 7 becomes 5 and -1 becomes 0.
        this.grade = Math.max(0, Math.min(grade, gradeCount));
        invalidate();
    }

    /** The grade as text, e.g. "4.5"; throws NumberFormatException when it is no number. */
    public void setGrade(String grade) {
        // Surrounding spaces are trimmed; a null string throws NullPointerException.
        setGrade(Float.parseFloat(grade.trim()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 16 px cells 4 px apart need 5*16 + 4*4 = 96 px plus padding; resolveSize then fits
        // this to the parent's spec.
        int width = gradeCount * gradeWidth + (gradeCount - 1) * gradeSpace + getPaddingLeft() + getPaddingRight();
        int height = gradeHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < gradeCount; i++) {
            int left = getPaddingLeft() + i * (gradeWidth + gradeSpace);
            int top = getPaddingTop();
            Drawable drawable;
            int color;
            if (grade >= i + 1) {
                drawable = fillDrawable;
                color = 0xFFFF9C00;
            } else if (grade >= i + 0.5f) {
                // Without halfDrawable, a half cell shows the full drawable.
                drawable = halfDrawable != null ? halfDrawable : fillDrawable;
                color = 0xFFFFC466;
            } else {
                drawable = normalDrawable;
                color = 0xFFDDDDDD;
            }
            // The drawable is chosen per cell, so a missing one turns only those cells into dots;
            // each dot's diameter is the shorter cell side.
            if (drawable != null) {
                drawable.setBounds(left, top, left + gradeWidth, top + gradeHeight);
                drawable.draw(canvas);
            } else {
                paint.setColor(color);
                canvas.drawCircle(left + gradeWidth / 2f, top + gradeHeight / 2f, Math.min(gradeWidth, gradeHeight) / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the touch unconsumed while the bar is disabled.
            return false;
        }
        // Both down and move set the grade, so dragging sweeps it; other actions go to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - getPaddingLeft();
            float value = x / (gradeWidth + gradeSpace);
            // x is divided by the cell pitch, gap included, then rounded up. With 16 px cells and
            // 4 px gaps, x = 25 gives 1.25, which becomes 1.5 in half steps and 2 in whole steps.
            // Any gradeStep other than 1 uses half steps, and touches outside the cells are
            // clamped by setGrade.
            float stepped = gradeStep == 1 ? (float) Math.ceil(value) : (float) Math.ceil(value * 2) / 2f;
            setGrade(stepped);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
