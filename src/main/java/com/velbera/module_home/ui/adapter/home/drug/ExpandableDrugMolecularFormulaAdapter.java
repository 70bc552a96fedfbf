/*
 * Backs an expandable list of molecular-formula categories. Each group header shows a first-level
 * name, and the expanded part is one two-column grid of second-level names rather than one row per
 * child. getChildrenCount reports the real child count, but getChildView draws the grid only for
 * child 0 and hides every other child view. Tapping the header opens DrugSecondActivity with all
 * the group's child ids. Tapping a grid tag opens it with that child's id alone. Both paths pass
 * the title, the id list and the group's type.
 */
package com.velbera.module_home.ui.adapter.home.drug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.drug.DrugListPlus2Bean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.drug.DrugSecondActivity;
import com.velbera.module_home.ui.weight.drug.NonScrollableRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分子式
 */
public class ExpandableDrugMolecularFormulaAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<DrugListPlus2Bean.DataBean> data;

    public ExpandableDrugMolecularFormulaAdapter(Context mContext, List<DrugListPlus2Bean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // Null or empty children give a count of zero, so such a group never requests child 0 and
        // shows no grid.
        return data.get(i).getChildren() != null && data.get(i).getChildren().size() > 0 ? data.get(i).getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public Object getChild(int i, int i1) {
        return i1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Group views are inflated fresh on every call and convertView is ignored. Because they are
     * inflated with a null parent, the root layout params from the XML are not applied.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // 获取系统的 LayoutInflater 对象
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 创建自定义的列表标签视图
        View parentView = inflater.inflate(R.layout.item_drug_list2_parent, null);

        GroupViewHolder groupHolder = new GroupViewHolder();
        groupHolder.parentTv = parentView.findViewById(R.id.item_parent_tv);
        groupHolder.parentTv.setText(data.get(groupPosition).getFirstName());

        groupHolder.parentTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(DrugSecondActivity.DRUG_SECOND_DRUG_TITLE, data.get(groupPosition).getFirstName());
                List<DrugListPlus2Bean.DataBean.ChildrenBean> children = data.get(groupPosition).getChildren();
                // With no children the header tap does nothing and no screen opens.
                if (children != null && !children.isEmpty()) {
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < children.size(); i++) {
                        // Ids go in child order as strings. An ArrayList is serializable, which
                        // lets it pass through putSerializable.
                        stringList.add(String.valueOf(children.get(i).getId()));
                    }
                    bundle.putSerializable(DrugSecondActivity.DRUG_PARENT_ID, (Serializable) stringList);
                    bundle.putString(DrugSecondActivity.DRUG_TYPE, data.get(groupPosition).getType());
                    IntentUtils.getIntents().Intent(mContext, DrugSecondActivity.class, bundle);

                }
            }
        });
        parentView.setTag(groupHolder);

        // 返回自定义的列表标签视图
        return parentView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A child view may be reused for a different child position, so both branches below set
        // the visibility of all three views.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_list_child2, parent, false);
        }

        NonScrollableRecyclerView recyclerView = convertView.findViewById(R.id.recyclerview);
        LinearLayout linearLayout = convertView.findViewById(R.id.linearlayout);
        View viewXian = convertView.findViewById(R.id.view);

        if (childPosition == 0) {
            // A new two-column GridLayoutManager is set on every bind of child 0.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            // 检查是否已经添加了ItemDecoration
            if (recyclerView.getItemDecorationCount() == 0) {
                // 添加ItemDecoration间隔，仅加一次
                recyclerView.addItemDecoration(new ItemDecorationPowerful(2, mContext.getColor(com.velbera.lib_base.R.color.color_FFFFFF), ConvertUtils.dp2px(10), true));
            }
            // This list is not null here: getChildrenCount returns zero for null, so child 0 is
            // requested only when the group has entries.
            List<DrugListPlus2Bean.DataBean.ChildrenBean> childrenBeanList = data.get(groupPosition).getChildren();
            List<String> stringList = new ArrayList<>();
            for (DrugListPlus2Bean.DataBean.ChildrenBean drug2ChildBean : childrenBeanList) {
                stringList.add(drug2ChildBean.getSecondName());
            }
            // Built fresh on each bind with names in child order, so tag index i matches
            // getChildren().get(i).
            Drug3FlowAdapter drug3FlowAdapter = new Drug3FlowAdapter(mContext, stringList);
            recyclerView.setAdapter(drug3FlowAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            viewXian.setVisibility(View.VISIBLE);


            drug3FlowAdapter.setListener(new Drug3FlowAdapter.onListener() {
                @Override
                public void OnListener(int position) {
                    //药品目录标题
                    Bundle bundle = new Bundle();
                    // Looks the child up by tag index at tap time, which relies on that same
                    // ordering.
                    int id = data.get(groupPosition).getChildren().get(position).getId();
                    String childrenBeanName = data.get(groupPosition).getChildren().get(position).getSecondName();
                    bundle.putString(DrugSecondActivity.DRUG_SECOND_DRUG_TITLE, childrenBeanName);
                    List<String> stringIdList = new ArrayList<>();
                    // A one-element id list, so DrugSecondActivity receives the same kind of extra
                    // as it does from the header path.
                    stringIdList.add(String.valueOf(id));
                    bundle.putSerializable(DrugSecondActivity.DRUG_PARENT_ID, (Serializable) stringIdList);
                    bundle.putString(DrugSecondActivity.DRUG_TYPE, data.get(groupPosition).getType());
                    IntentUtils.getIntents().Intent(mContext, DrugSecondActivity.class, bundle);
                }
            });
        } else {
            // Every child after the first collapses to nothing, so the expanded group shows only
            // the grid.
            recyclerView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            viewXian.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable. Taps are handled by the nested grid's tags instead.
        return false;
    }

    static class GroupViewHolder {
        TextView parentTv;
    }
}
