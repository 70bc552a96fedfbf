/*
 * Vertical filter panel that adds one DiseaseFilterBoxItemView per FilterBean. Each block gets the
 * bean's name as its title and a TabSortAdapter on its grid, and setFilter draws its option chips
 * in the flow layout. The adapter and the chips are handed the same FilterSecondBean list, and
 * chip taps flip each bean's click flag before the chips are rebuilt. Adapters and blocks are kept
 * in parallel lists by index, so setReset can refill each block in place, and setBold can
 * emphasize one title. Only adapter taps reach the outer listener.
 */
package com.velbera.lib_base.weight;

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
import com.velbera.lib_base.adapter.TabSortAdapter;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DiseaseFilterViewGroup extends LinearLayout {

    private LayoutInflater mInflater;
    /**
     * Stays empty for the XML constructors, so those create a panel with no blocks at all.
     */
    private List<FilterBean> filterList = new ArrayList<>();


    /**
     * allAdapter and allDiseaseFilterBoxItemView grow together in init, so index i in each refers
     * to the block built from filterList entry i.
     */
    private List<TabSortAdapter> allAdapter = new LinkedList<>();
    private List<DiseaseFilterBoxItemView> allDiseaseFilterBoxItemView = new LinkedList<>();

        /**
         * Receives only the position and text reported by a TabSortAdapter; chip taps in the flow
         * layout change selection state without calling it.
         */
        private onListener listener;

    public DiseaseFilterViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiseaseFilterViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The list must be assigned before init runs, because init builds one block per entry.
     */
    public DiseaseFilterViewGroup(Context context, List<FilterBean> list) {
        super(context);
        this.filterList = list;
        init();
    }


    private void init() {
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(getContext());
        // Blocks are added as children in list order, so child index, list index and title
        // position in setBold all match.
        for (int i = 0; i < filterList.size(); i++) {

            DiseaseFilterBoxItemView diseaseFilterBoxItemView = new DiseaseFilterBoxItemView(getContext());
            diseaseFilterBoxItemView.setItemTitle(filterList.get(i).getName());

            RecyclerView recyclerView = diseaseFilterBoxItemView.getItemRecyclerView();

            // The adapter receives whether the filter is multiple choice and the same option list
            // that setFilter uses for the chips.
            TabSortAdapter adapter = new TabSortAdapter(getContext(), filterList.get(i).isMultipleChoice(), filterList.get(i).getList());
            adapter.setListener(new TabSortAdapter.onListener() {
                @Override
                public void OnListener(int position, String context) {
                    if (listener != null) {
                        listener.OnListener(position, context);
                    }
                }
            });
            allAdapter.add(adapter);
            recyclerView.setAdapter(adapter);


            // Chips are built right away from each option's click flag, so preselected options
            // show as selected on first display.
            setFilter(diseaseFilterBoxItemView.getCustomFlowLayout(), filterList.get(i).getList(),filterList.get(i).isMultipleChoice());

            allDiseaseFilterBoxItemView.add(diseaseFilterBoxItemView);
            addView(diseaseFilterBoxItemView);
        }
    }


    /**
     * 设置单个筛选的条件
     *
     * @param customFlowLayout 筛选的条件布局
     * @param list             数据
     * @param b                是否多选
     */
    private void setFilter(CustomFlowLayout customFlowLayout, List<FilterSecondBean> list, boolean b) {
        // Every call discards the old chips and builds a fresh set from the flags, which is how a
        // tap redraws the whole row.
        List<View> Children = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            View inflate = mInflater.inflate(R.layout.item_disease_flexbox_layout, customFlowLayout, false);

            TextView tv_title = inflate.findViewById(R.id.tv_title);
            // String concatenation turns the title into text, so a null title shows as the word
            // null.
            tv_title.setText("" + list.get(i).getTitle());

            GradientDrawable storkDrawable = ShapeUtils.createRoundRect(
                    ConvertUtils.dp2px(6),
                    getContext().getColor(R.color.color_2855C3),
                    getContext().getColor(R.color.color_2855C3),
                    ConvertUtils.dp2px(2));
            GradientDrawable unStorkDrawable = ShapeUtils.createRoundRect(
                    ConvertUtils.dp2px(6),
                    getContext().getColor(R.color.color_F4F4F4),
                    getContext().getColor(R.color.color_666666),
                    0);

            LinearLayout linearLayout = inflate.findViewById(R.id.linearlayout);
            // The chip's look follows its bean flag: selected chips use the color_2855C3 drawable
            // with white text, others the color_F4F4F4/color_666666 drawable with black text.
            linearLayout.setBackground(list.get(i).isClick() ? storkDrawable : unStorkDrawable);
            tv_title.setTextColor(list.get(i).isClick() ? getContext().getColor(R.color.color_FFFFFF) : getContext().getColor(R.color.black));
            int finalI = i;
            tv_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In multiple choice a tap just toggles that option; with options 0 and 2
                    // selected, tapping 1 selects all three.
                    if (b) {
                        list.get(finalI).setClick(!list.get(finalI).isClick());
                        setFilter(customFlowLayout, list, true);
                    } else {
                        // In single choice, tapping the selected option clears it and leaves
                        // nothing selected.
                        if (list.get(finalI).isClick()) {
                            list.get(finalI).setClick(false);
                            setFilter(customFlowLayout, list, false);
                        } else {
                            // Tapping another option selects only it: with option 1 selected,
                            // tapping 2 leaves flags false, false, true.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setClick(i == finalI);
                            }
                            setFilter(customFlowLayout, list, false);
                        }
                    }
                }
            });

            Children.add(inflate);
        }
        // Hands the whole new set to the flow layout, which places the chips.
        customFlowLayout.setChildren(Children);


    }

    /**
     * Refills block i from list entry i, both the grid adapter and the chips, so the list must
     * have no more entries than the panel has blocks or get(i) throws IndexOutOfBoundsException.
     */
    public void setReset(List<FilterBean> list) {
        for (int i = 0; i < list.size(); i++) {
            allAdapter.get(i).setmList(list.get(i).getList());
            allAdapter.get(i).notifyDataSetChanged();
            setFilter(allDiseaseFilterBoxItemView.get(i).getCustomFlowLayout(),list.get(i).getList(),list.get(i).isMultipleChoice());
        }
    }

    /**
     * Bolds the title of block position and unbolds all the others; a position outside the block
     * range leaves every title regular.
     */
    public void setBold(int position) {
        // Posting to the view's message queue defers the change until pending work on the UI
        // thread has run.
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    // The cast holds because init adds only DiseaseFilterBoxItemView children.
                    DiseaseFilterBoxItemView view = (DiseaseFilterBoxItemView) getChildAt(i);
                    view.getItemTextView();
                    if (i == position) {
                        view.getItemTextView().getPaint().setFakeBoldText(true);
                    } else {
                        view.getItemTextView().getPaint().setFakeBoldText(false);
                    }

                    // Changing the Paint flag does not redraw by itself, so each title is
                    // invalidated to show the new weight.
                    view.getItemTextView().invalidate();
                }
            }
        });
    }


    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int type, String content);
    }

}
