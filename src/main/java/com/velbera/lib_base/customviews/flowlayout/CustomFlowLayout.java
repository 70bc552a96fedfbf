/*
 * Arranges child views left to right and wraps them onto new lines when the next child, margins
 * included, would pass the available width. onMeasure splits the visible children into lines and
 * records each line's views, tallest height and leftover width in three parallel lists; onLayout
 * then reads those lists to place each child. Within a line, children can be spread evenly across
 * the leftover width and centred vertically in the line height. onLayout also recounts the total
 * views, the lines, and the views in the first one and two lines, which the getters return.
 */
package com.velbera.lib_base.customviews.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomFlowLayout extends ViewGroup {
    /**
     * Parallel lists indexed by line number; onLayout reads them, so they are only meaningful
     * after onMeasure has run.
     */
    private List<Integer> lineSpaces = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    private List<List<View>> lineViews = new ArrayList<>();
    private List<View> children = new ArrayList<>();
    private boolean isAverageInRow = false;
    private boolean isAverageInColumn = true;

    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAverageInColumn(boolean averageInColumn) {
        if (isAverageInColumn != averageInColumn) {
            isAverageInColumn = averageInColumn;
            requestLayout();
        }
    }

    public void setAverageInRow(boolean averageInRow) {
        if (isAverageInRow != averageInRow) {
            isAverageInRow = averageInRow;
            requestLayout();
        }
    }


    /**
     * A null list is ignored; the counters read zero until the next layout pass recounts them.
     */
    public void setChildren(List<View> children) {
        if (children == null)
            return;
        this.children = children;
        mLineCount = 0;
        mTwoLineViewCount = 0;
        mOneLineViewCount = 0;
        mAllViewCount = 0;
        removeAllViews();
        for (int i = 0; i < children.size(); i++) {
            addView(children.get(i));
        }
    }

    /**
     * Children need MarginLayoutParams because onMeasure and onLayout cast their params to that
     * type.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Greedy wrapping example: width 300 and child widths 120, 120, 100 give line one with 240
     * used and 60 left, then line two with the 100-wide child and 200 left.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lineSpaces.clear();
        lineHeights.clear();
        lineViews.clear();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        //单行宽度
        int oneLineWidth = 0;
        //总高度
        int allHeight = 0;
        //单行最高
        int oneLineHeight = 0;
        //单行剩余
        int oneLineSurplus = 0;
        List<View> oneLineList = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == GONE) {
                continue;
            }
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();
            int childViewWidth = childAt.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childViewHeight = childAt.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Uses <=, so a child that fills the width exactly stays on the current line.
            if (oneLineWidth + childViewWidth <= widthSize) {//不打断
                oneLineWidth += childViewWidth;
                oneLineHeight = Math.max(oneLineHeight, childViewHeight);
                oneLineSurplus = widthSize - oneLineWidth;
                oneLineList.add(childAt);
            } else {//需要换行
                // The check skips storing an empty line; a first child wider than the whole width
                // lands here and starts a line by itself with a negative leftover.
                if (oneLineList.size() != 0) {
                    allHeight += oneLineHeight;
                    lineHeights.add(oneLineHeight);
                    lineSpaces.add(oneLineSurplus);
                    lineViews.add(oneLineList);
                }
                oneLineSurplus = widthSize - childViewWidth;
                oneLineHeight = childViewHeight;
                oneLineWidth = childViewWidth;
                oneLineList = new ArrayList<>();
                oneLineList.add(childAt);
            }
        }
        // The line in progress is stored once every child has been visited.
        if (!oneLineList.isEmpty()) {//最后一个
            allHeight += oneLineHeight;
            lineViews.add(oneLineList);
            lineHeights.add(oneLineHeight);
            lineSpaces.add(oneLineSurplus);
        }
        // An EXACTLY height is used as given; any other mode takes the sum of the line heights.
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            setMeasuredDimension(widthSize, allHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int heightPosition = 0;
        // Counters are rebuilt on every layout pass from the lines measured last.
        mLineCount = lineViews.size();
        //每次布局重新统计
        mAllViewCount = 0;
        mTwoLineViewCount = 0;
        mOneLineViewCount = 0;
        for (int i = 0; i < mLineCount; i++) {
            int lineSpace = lineSpaces.get(i);
            int lineHeight = lineHeights.get(i);
            List<View> oneLineViews = lineViews.get(i);
            int oneLineSize = oneLineViews.size();
            mAllViewCount += oneLineSize;
            if (i == 0 || i == 1) {
                mTwoLineViewCount += oneLineSize;
            }

            if (i == 0) {
                mOneLineViewCount += oneLineSize;
            }
            int widthPosition = 0;
            float averageHorizontalMargin = 0.0f;
            // The leftover is split into one more gap than there are views. For the 60 left by two
            // 120-wide views the gap is 20, so lefts are 20 and 160; a single view stays at the
            // left.
            if (isAverageInRow) {
                if (oneLineSize > 1)
                    averageHorizontalMargin = lineSpace * 1.0f / (oneLineSize + 1);
            }
            for (int j = 0; j < oneLineSize; j++) {
                float heightAverage = 0.0f;
                View view = oneLineViews.get(j);
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                // Offsets a shorter child by half the spare height, e.g. a 30-high child in a
                // 50-high line moves down 10; a line with one view is not centred.
                if (isAverageInColumn) {
                    if (oneLineSize > 1)
                        heightAverage = (lineHeight - view.getMeasuredHeight() - lp.topMargin - lp.bottomMargin) / 2;
                }
                int left = (int) (widthPosition + lp.leftMargin + averageHorizontalMargin);
                int top = (int) (heightPosition + lp.topMargin + heightAverage);
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
                // The cursor advances past the margins and one gap, so the next view starts one
                // more gap to the right.
                widthPosition += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + averageHorizontalMargin;
            }
            heightPosition += lineHeight;
        }
    }

    /**
     * FlowLayout总共View数
     */
    private int mAllViewCount = 0;

    /**
     * Zero until the first layout pass, and reset to zero by setChildren until the next one.
     */
    public int getAllViewCount() {
        return mAllViewCount;
    }

    /**
     * FlowLayout总共行数
     */
    private int mLineCount = 0;

    public int getLineCount() {
        return mLineCount;
    }

    /**
     * FlowLayout两行View数
     */
    private int mTwoLineViewCount = 0;

    /**
     * Counts the views in the first two lines together; with one line it equals the first-line
     * count.
     */
    public int getTwoLineViewCount() {
        return mTwoLineViewCount;
    }

    /**
     * FlowLayout一行View数
     */
    private int mOneLineViewCount = 0;

    /**
     * Counts only the views in the first line.
     */
    public int getmOneLineViewCount() {
        return mOneLineViewCount;
    }

}
