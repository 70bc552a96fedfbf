/*
 * Backs an expandable list grouped by letter. Each group header shows a DrugListPlusBean's getZm
 * value, and each child shows one drug's name, spec and maker. Tapping a child's layout opens the
 * drug detail web page through NavigationUtil. Groups and children are read from the constructor's
 * list by index at bind time. getGroup and getChild return those indices, not the beans.
 */
package com.velbera.module_home.ui.adapter.home.drug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.drug.DrugListPlusBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.HtmlUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.module_home.R;

import java.util.List;

/**
 * 字母列表
 */
public class ExpandableDrugListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<DrugListPlusBean> drugListPlusBeans;

    public ExpandableDrugListAdapter(Context mContext, List<DrugListPlusBean> drugListPlusBeans) {
        this.mContext = mContext;
        this.drugListPlusBeans = drugListPlusBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return drugListPlusBeans != null && drugListPlusBeans.size() > 0 ? drugListPlusBeans.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // A group whose list is null or empty has zero children, so only its header appears.
        return drugListPlusBeans.get(i).getList() != null && drugListPlusBeans.get(i).getList().size() > 0 ? drugListPlusBeans.get(i).getList().size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        // Returns the boxed index. Code that needs the bean must index drugListPlusBeans itself.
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
        // Ids are the positions themselves (see getGroupId and getChildId), and they are reported
        // here as stable.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;

        // The group view uses the holder pattern. A new view gets a GroupViewHolder stored in its
        // tag, and a recycled view reads it back, so each view runs its lookup only once.
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.item_drug_list_parent, parent, false);
            groupHolder.parentTv = convertView.findViewById(R.id.item_parent_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        groupHolder.parentTv.setText(drugListPlusBeans.get(groupPosition).getZm());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Child views are reused but carry no holder, so the four lookups below run on every
            // bind.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_list_child, parent, false);
        }

        TextView titleTv = convertView.findViewById(R.id.tv_title);
        TextView formTv = convertView.findViewById(R.id.tv_gg_title);
        TextView companyTv = convertView.findViewById(R.id.tv_cs_title);
        LinearLayout layout = convertView.findViewById(R.id.linearlayout);
        titleTv.setText(drugListPlusBeans.get(groupPosition).getList().get(childPosition).getOriginName());
        // Spec and maker fall back to 暂无 when StringUtils.isEmpty finds the value null or empty.
        // The label and value go through HtmlUtils, so any HTML markup in the value is rendered.
        HtmlUtils.setHtmlToTextView(formTv, "规格：" + (!StringUtils.isEmpty(drugListPlusBeans.get(groupPosition).getList().get(childPosition).getForm()) ? drugListPlusBeans.get(groupPosition).getList().get(childPosition).getForm() : "暂无").toString());
        HtmlUtils.setHtmlToTextView(companyTv, "厂商：" + (!StringUtils.isEmpty(drugListPlusBeans.get(groupPosition).getList().get(childPosition).getCompanyName()) ? drugListPlusBeans.get(groupPosition).getList().get(childPosition).getCompanyName() : "暂无").toString());

        // Debounced, so rapid taps open the detail page once. The URL carries the drug id, its
        // escaped origin name, a token flag of true and the share icon's resource id as an integer.
        layout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                //跳转
                NavigationUtil.navigateTo(mContext, WebUrl.DRUG_DETAILS_URL + drugListPlusBeans.get(groupPosition).getList().get(childPosition).getId() + "&levelTopDName=" + WebUrl.queryValue(drugListPlusBeans.get(groupPosition).getList().get(childPosition).getOriginName()) + "&token=" + true + "&riImage=" + com.velbera.lib_base.R.mipmap.icon_detail_share);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list's own child-click handling is not used. Taps
        // reach the row's layout listener instead.
        return false;
    }

    static class GroupViewHolder {
        TextView parentTv;
    }
}
