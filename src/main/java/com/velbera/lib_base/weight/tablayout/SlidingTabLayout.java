/*
 * Holds one LinearLayout of tab views inside the horizontal scroll view. setViewPager registers
 * this view as the pager's page listener, then calls notifyDataSetChanged, which rebuilds the tabs
 * from the adapter's titles; notifyDataSetChanged reads viewPager, so setViewPager has to be
 * called first. Scroll callbacks store the page and its offset, which onDraw uses to slide the
 * indicator. Selecting a page restyles the titles and scrolls the chosen tab toward the centre.
 */
package com.velbera.lib_base.weight.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velbera.lib_base.R;

/**
 * Scrolling tab strip bound to a ViewPager: one tab (layout_tab) per page title; the selected tab gets
 * tl_textSelectColor (and tl_textSelectsize) and an indicator line under it (tl_indicator_*).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private ViewPager viewPager;
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab to the next tab; written by onPageScrolled
     * and read by onDraw.
     */
    private float currentOffset;
    private final int indicatorColor;
    private final float indicatorHeight;
    /**
     * The default of -1, or any other width not above 0, makes the indicator span the tab minus
     * its padding.
     */
    private final float indicatorWidth;
    private final float indicatorCornerRadius;
    private final float indicatorMarginBottom;
    private final int textSelectColor;
    private final int textUnselectColor;
    private final float textSize;
    private final float textSelectSize;
    private final boolean textBold;
    private final boolean tabSpaceEqual;
    private final float tabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to at least the scroll view's width, which the
        // equal-space weights rely on. willNotDraw is cleared because a ViewGroup otherwise skips
        // onDraw, where the indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorColor = ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, 0xFF2855C3);
        indicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * density);
        indicatorWidth = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, -1);
        indicatorCornerRadius = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_corner_radius, 0);
        indicatorMarginBottom = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_margin_bottom, 0);
        textSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, 0xFF000000);
        textUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, 0xFF666666);
        // Text sizes are kept in pixels (by default 14 sp, converted here) and applied with
        // COMPLEX_UNIT_PX.
        textSize = ta.getDimension(R.styleable.SlidingTabLayout_tl_textsize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textSelectSize = ta.getDimension(R.styleable.SlidingTabLayout_tl_textSelectsize, textSize);
        // Read as an int: any non-zero value bolds the selected title.
        textBold = ta.getInt(R.styleable.SlidingTabLayout_tl_textBold, 0) != 0;
        tabSpaceEqual = ta.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        tabPadding = ta.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, 20 * density);
        ta.recycle();
        indicatorPaint.setColor(indicatorColor);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first means a repeated call with the same pager does not register this listener
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Each call drops and rebuilds every tab; a null adapter leaves the strip empty.
        for (int i = 0; i < count; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, tabsContainer, false);
            TextView title = tab.findViewById(R.id.tv_tab_title);
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            final int position = i;
            // Each listener captures its own position; the page change then comes back through
            // onPageSelected.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Equal spacing gives each tab width 0 and weight 1, so the container width is split
            // evenly among the tabs.
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            tabsContainer.addView(tab, position, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = tabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title);
            // If currentTab is past the last tab, no title is styled as selected.
            boolean selected = i == currentTab;
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSelectSize : textSize);
            title.getPaint().setFakeBoldText(textBold && selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the indicator before any tabs exist and while currentTab points past them.
        if (tabsContainer.getChildCount() == 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentOffset > 0 && currentTab < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            // During a swipe the edges move linearly toward the next tab: tab 0 at 0–100, tab 1 at
            // 100–250 and offset 0.4 give 40–160.
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        if (indicatorWidth > 0) {
            // A fixed width is centred on the moving tab, so centre 100 and width 24 give 88–112.
            // Otherwise the padding is cut from both sides, so a 0–100 tab with 20 px padding gets
            // 20–80.
            float center = (left + right) / 2f;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        } else {
            left += tabPadding;
            right -= tabPadding;
        }
        float bottom = getHeight() - indicatorMarginBottom;
        indicatorRect.set(left, bottom - indicatorHeight, right, bottom);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the page at the left of the visible area, so the offset always points
        // toward currentTab + 1, and onDraw only ever looks one tab to the right.
        currentTab = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: a tab at left 300 with width 100, in a 400 px strip, scrolls to
            // 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
