/*
 * Stacks one CustomFlexBoxItemView per FilterBean vertically, so each filter category gets a
 * title, a SearchSortAdapter list and a row of tappable chips, built from the same
 * FilterSecondBean list. Chip taps flip isClick on those beans and rebuild the chips, so the beans
 * hold the selection state. Adapter selections are passed on to the listener set on this group.
 * allAdapter and allCustomFlexBoxItemView are filled in filterList order, and setReset relies on
 * that index match.
 */
package com.velbera.lib_base.customviews.search;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.SearchSortAdapter;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CustomFlexViewGroup extends LinearLayout {
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the XML-inflation constructors, which run init before any list can be
     * supplied, create no sections.
     */
    private List<FilterBean> filterList = new ArrayList<>();
    /**
     * Entry i belongs to section i, in the order init added them.
     */
    private List<SearchSortAdapter> allAdapter = new LinkedList<>();
    private List<CustomFlexBoxItemView> allCustomFlexBoxItemView = new LinkedList<>();

    public CustomFlexViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFlexViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The list must be stored before init runs, because init loops over it to build the sections.
     */
    public CustomFlexViewGroup(Context context, List<FilterBean> filterList) {
        super(context);
        this.filterList = filterList;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < filterList.size(); i++) {
            CustomFlexBoxItemView itemView = new CustomFlexBoxItemView(getContext());
            itemView.setItemTitle(filterList.get(i).getName());
            RecyclerView itemRecyclerView = itemView.getItemRecyclerView();
            SearchSortAdapter searchSortAdapter = new SearchSortAdapter(getContext(),filterList.get(i).isMultipleChoice(), filterList.get(i).getList());
            // The listener field is read when an item is clicked, not when this is built, so a
            // listener set after construction still receives events; with no listener set, clicks
            // are dropped.
            searchSortAdapter.setListener(new SearchSortAdapter.onListener() {
                @Override
                public void OnListener(int position, String str) {
                    if(listener!=null){
                        listener.OnListener(position,str);
                    }
                }
            });
            allAdapter.add(searchSortAdapter);
            itemRecyclerView.setAdapter(searchSortAdapter);
            setFilter(itemView.getCustomFlowLayout(), filterList.get(i).getList(),filterList.get(i).isMultipleChoice());
            allCustomFlexBoxItemView.add(itemView);
            addView(itemView);
        }
    }

    /**
     * Rebuilds every chip from scratch on each call and swaps them into the flow layout through
     * setChildren. Each chip's background and text colour come from its bean's isClick, so any
     * change to the beans shows only after this method runs again.
     */
    private void setFilter(CustomFlowLayout customFlowLayout, List<FilterSecondBean> list, boolean isMultipleChoice) {
        List<View> filterItemList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            View itemView = mInflater.inflate(R.layout.item_disease_flexbox_layout, customFlowLayout, false);
            TextView textView = itemView.findViewById(R.id.tv_title);
            textView.setText(list.get(i).getTitle() + "");
            // 设置选中
            GradientDrawable gradientDrawable = ShapeUtils.createRoundRect(ConvertUtils.dp2px(6),
                    getContext().getColor(R.color.color_2855C3), getContext().getColor(R.color.color_2855C3), ConvertUtils.dp2px(2));
            // 设置未选中
            GradientDrawable disEnabledGradientDrawable = ShapeUtils.createRoundRect(ConvertUtils.dp2px(6),
                    getContext().getColor(R.color.color_F4F4F4), getContext().getColor(R.color.color_666666), ConvertUtils.dp2px(0));
            LinearLayout linearLayout = itemView.findViewById(R.id.linearlayout);
            linearLayout.setBackground(list.get(i).isClick() ? gradientDrawable : disEnabledGradientDrawable);
            textView.setTextColor(list.get(i).isClick() ? getContext().getColor(R.color.color_FFFFFF) : getContext().getColor(R.color.black));
            // The loop index is copied into an effectively final local so the click listener can
            // capture it.
            int pos = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In multiple-choice mode a tap toggles only the tapped bean and leaves the
                    // others as they are.
                    if (isMultipleChoice) {
                        list.get(pos).setClick(!list.get(pos).isClick());
                        setFilter(customFlowLayout, list,true);
                    } else {
                        // In single-choice mode, tapping the selected chip clears it and leaves
                        // nothing selected. Tapping any other chip selects only that one: with
                        // three chips and index 0 selected, tapping index 2 sets 0 false, 1 false
                        // and 2 true.
                        if (list.get(pos).isClick()) {
                            list.get(pos).setClick(false);
                            setFilter(customFlowLayout, list,false);
                        } else {
                            for (int x = 0; x < list.size(); x++) {
                                if (x == pos) {
                                    list.get(x).setClick(true);
                                } else {
                                    list.get(x).setClick(false);
                                }
                            }
                            setFilter(customFlowLayout, list,false);
                        }


                    }
                }
            });
            filterItemList.add(itemView);
        }
        customFlowLayout.setChildren(filterItemList);
    }

    /**
     * Entry i of the argument is matched to section i built at construction, so it must have no
     * more entries than there are sections, or allAdapter.get(i) throws. Each adapter gets the new
     * bean list and is refreshed, and its chips are rebuilt from the same list.
     */
    public void setReset(List<FilterBean> filterList){
        for (int i = 0; i < filterList.size(); i++) {
            allAdapter.get(i).setmList(filterList.get(i).getList());
            allAdapter.get(i).notifyDataSetChanged();
            setFilter(allCustomFlexBoxItemView.get(i).getCustomFlowLayout(),filterList.get(i).getList(),filterList.get(i).isMultipleChoice());
        }
    }

    /**
     * Posted to the view's message queue, so it runs on the UI thread after work already queued.
     * Only the section at index pai gets bold text; an out-of-range index leaves every title
     * plain.
     */
    public void setBold(int pai) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    // The cast holds because init adds only CustomFlexBoxItemView children.
                    CustomFlexBoxItemView customFlexBoxItemView = (CustomFlexBoxItemView) getChildAt(i);
                    if(i==pai){
                        customFlexBoxItemView.getItemTextView().getPaint().setFakeBoldText(true);
                    }else{
                        customFlexBoxItemView.getItemTextView().getPaint().setFakeBoldText(false);
                    }
                    // Changing a paint flag does not trigger a redraw by itself, so each title is
                    // invalidated.
                    customFlexBoxItemView.getItemTextView().invalidate();
                }

            }
        });
    }

    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * paipos is the position reported by the section's adapter.
     */
    public interface onListener {
        void OnListener(int paipos, String siteName);
    }
}
