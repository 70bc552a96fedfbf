/*
 * Feeds an ExpandableListView: each HospitalRankingListBean is a group titled with its name, and
 * the strings in its list are that group's children. Counts are taken from the beans on each call,
 * so a null bean list gives no groups and a null child list gives a group with no children. Row
 * views are reused when the list hands one back, and only their text is reset.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velbera.jieyi.module_data.home.hospital.HospitalRankingListBean;
import com.velbera.module_home.R;

import java.util.List;

/**
 * Hospital ranking groups (a ranking list's name) with its entries (department and place) as
 * children.
 */
public class HospitalRankingAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<HospitalRankingListBean> mList;

    public HospitalRankingAdapter(Context context, List<HospitalRankingListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so the group still shows but opens onto no
        // rows.
        List<String> children = mList.get(groupPosition).getList();
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: the same id can name a
        // different bean after the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflate only when no view is handed back for reuse; a reused view keeps its layout and
        // only gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_ranking_father, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_ranking_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(groupPosition).getList().get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false marks every child row as not selectable, so children serve only as
        // display entries under their group.
        return false;
    }
}
