/*
 * One titled block of a disease filter panel: a title TextView, a RecyclerView laid out as a
 * four-column grid, and a CustomFlowLayout, all taken from the inflated item_disease_flex layout.
 * Every constructor runs the same init, so the view works whether created in code or from XML. The
 * block holds no data of its own; DiseaseFilterViewGroup fills the title, sets the grid's adapter
 * and supplies the flow layout's children through the getters.
 */
package com.velbera.lib_base.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;

public class DiseaseFilterBoxItemView extends LinearLayout {


    private RecyclerView itemRecyclerView;
    private TextView itemTextView;

    private CustomFlowLayout customFlowLayout;

    public DiseaseFilterBoxItemView(Context context) {
        super(context);
        init(context);
    }

    public DiseaseFilterBoxItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiseaseFilterBoxItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this with attachToRoot true lets the findViewById calls below resolve the
        // layout's child views.
        LayoutInflater.from(context).inflate(R.layout.item_disease_flex, this, true);


        itemTextView = findViewById(R.id.itemTextView);
        itemRecyclerView = findViewById(R.id.itemRecyclerView);


        // 创建一个 FlexboxLayoutManager
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        // 设置主轴（对齐方向）为水平方向
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // 设置换行方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

        // 定义添加项目标准（内容布局）为靠左对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        // Four spans put every grid item in a quarter of the width, so eight items fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

        itemRecyclerView.setLayoutManager(layoutManager);

        // The flow layout gets its children later through getCustomFlowLayout, from
        // DiseaseFilterViewGroup.setFilter.
        customFlowLayout = findViewById(R.id.customFlowLayout);
    }

    public void setItemTitle(String title) {
        itemTextView.setText(title);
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
     * Replaces only the held reference, so later setItemTitle and getItemTextView calls target the
     * given TextView rather than the inflated one.
     */
    public void setItemTextView(TextView itemTextView) {
        this.itemTextView = itemTextView;
    }
}
