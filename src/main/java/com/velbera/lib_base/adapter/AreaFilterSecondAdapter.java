/*
 * Adapts the same city groups for an ExpandableListView. Each group row shows its first letter,
 * and each child row shows one city name with a divider below every city except the last.
 * findFirstLetter maps a letter to its group index. getGroup and getChild return indices, not data
 * objects, and the ids are plain positions.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.lib_base.R;

import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

public class AreaFilterSecondAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AreaDicBean.DataDTO.GroupsDTO> mDataBeanList;
    private String pageType;

    //构造方法
    public AreaFilterSecondAdapter(Context mContext, List<AreaDicBean.DataDTO.GroupsDTO> mDataBeanList, String pageType) {
        this.mContext = mContext;
        this.mDataBeanList = mDataBeanList;
        // The inflater is made once from the context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
        this.pageType = pageType;
    }

    public void setmDataBeanList(List<AreaDicBean.DataDTO.GroupsDTO> mDataBeanList) {
        this.mDataBeanList = mDataBeanList;
        notifyDataSetChanged();
    }


    // *******************************二级列表*********************************
    @Override
    public int getGroupCount() {
        // A null or empty list means zero groups.
        return mDataBeanList != null && mDataBeanList.size() > 0 ? mDataBeanList.size() : 0;
    }

    /**
     * 根据首字母查找分组位置，未找到时返回 -1
     */
    public int findFirstLetter(String letter) {
        // Groups are scanned in order and the first match wins. For example, with letters "#",
        // "A", "B", looking up "B" gives 2 and "Z" gives -1. The list and the letter must both be
        // non-null.
        OptionalInt oi = IntStream.range(0, mDataBeanList.size())
                .filter(i -> letter.equals(mDataBeanList.get(i).getFirstLetter()))
                .findFirst();
        if (oi.isPresent()) {
            return oi.getAsInt();
        } else {
            return -1;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose city list is null or empty reports zero children, so it cannot expand into
        // rows.
        return mDataBeanList.get(groupPosition).getCities()!= null && mDataBeanList.get(groupPosition).getCities().size() > 0 ? mDataBeanList.get(groupPosition).getCities().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed index, so a caller has to look the group up in the data list itself.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat from one group to the next. Since hasStableIds returns false, the list
        // does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderViewFather holderView = null;
        // A recycled row brings its holder back through the tag, so views are looked up only when
        // a row is first inflated.
        if (convertView == null) {
            holderView = new HolderViewFather();
            convertView = mInflater.inflate(R.layout.item_disease_father_layout, parent, false);
            holderView.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderViewFather) convertView.getTag();
        }

        // As in the RecyclerView version, the first group hides its letter.
        if (groupPosition == 0) {
            holderView.title.setVisibility(View.GONE);
        } else {
            holderView.title.setVisibility(View.VISIBLE);
        }

        holderView.title.setText(mDataBeanList.get(groupPosition).getFirstLetter());
        holderView.title.setBackgroundColor(mContext.getColor(R.color.color_FAFAFA));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderViewChild holderView = null;
        if (convertView == null) {
            holderView = new HolderViewChild();
            convertView = mInflater.inflate(R.layout.item_disease_child_layout, parent, false);
            holderView.title = (TextView) convertView.findViewById(R.id.title);
            holderView.mView = (View) convertView.findViewById(R.id.view);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderViewChild) convertView.getTag();
        }
        holderView.title.setText(mDataBeanList.get(groupPosition).getCities().get(childPosition));
        // Only the last city hides its divider, and a single city counts as the last. For example,
        // with three cities, rows 0 and 1 show a divider and row 2 does not.
        if (mDataBeanList.get(groupPosition).getCities().size() == 1) {
            holderView.mView.setVisibility(View.GONE);
        } else {
            if (childPosition == mDataBeanList.get(groupPosition).getCities().size() - 1) {
                holderView.mView.setVisibility(View.GONE);
            } else {
                holderView.mView.setVisibility(View.VISIBLE);
            }
        }
        holderView.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list can deliver child click callbacks.
        return true;
    }

    private class HolderViewFather {
        TextView title;
    }

    private class HolderViewChild {
        TextView title;
        View mView;
    }
}
