/*
 * Builds one titled search-filter section: a heading text, a RecyclerView laid out as a
 * four-column grid, and a CustomFlowLayout, all inflated from one layout and exposed through
 * getters so a parent view can fill them.
 */
package com.velbera.lib_base.customviews.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;

/**
 * Every constructor delegates to init, so the child references are set as soon as construction
 * returns.
 */
public class CustomFlexBoxItemView extends LinearLayout {

    private TextView itemTextView;
    private RecyclerView itemRecyclerView;
    private CustomFlowLayout customFlowLayout;

    public CustomFlexBoxItemView(Context context) {
        super(context);
        init(context);
    }

    public CustomFlexBoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFlexBoxItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * LinearLayout and the findViewById calls below can resolve them.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_custom_flex,
                this, true);
        itemTextView = findViewById(R.id.itemTextView);
        itemRecyclerView = findViewById(R.id.itemRecyclerView);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Items in the RecyclerView are placed four to a row by a GridLayoutManager.
        itemRecyclerView.setLayoutManager(new GridLayoutManager(context,4));

        customFlowLayout = findViewById(R.id.customFlowLayout);
    }

    public void setItemTitle(String str) {
        itemTextView.setText(str);
    }

    public CustomFlowLayout getCustomFlowLayout() {
        return customFlowLayout;
    }

    public RecyclerView getItemRecyclerView() {
        return itemRecyclerView;
    }

    public TextView getItemTextView() {
        return itemTextView;
    }

    /**
     * Replaces only the stored reference; the view already in the hierarchy stays there and the
     * new view is not added.
     */
    public void setCustomFlowLayout(CustomFlowLayout customFlowLayout) {
        this.customFlowLayout = customFlowLayout;
    }

    public void setItemTextView(TextView itemTextView) {
        this.itemTextView = itemTextView;
    }
}
