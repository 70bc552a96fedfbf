/*
 * Shows an alphabetical expandable list in which each group row is a first letter and its children
 * are the names in that group's list. findFirstLetter lets a caller map a letter to its group
 * position. Tapping a child name takes one of three paths, chosen by pageType. With no pageType it
 * opens a details page for the item's disease id. With "1" it opens a search page titled with the
 * name. With any other value it posts the name on the EventBus and closes the top activity.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseSecondBean;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.R;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.EventBus;

public class DiseaseSecondAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DiseaseSecondBean.DataDTO> mDataBeanList;

    /**
     * Fixed at construction; getChildView uses it to pick the action taken when a child is
     * clicked.
     */
    private String pageType;


    public DiseaseSecondAdapter(Context mContext, List<DiseaseSecondBean.DataDTO> mDataBeanList, String pageType) {
        this.mContext = mContext;
        this.mDataBeanList = mDataBeanList;
        mInflater = LayoutInflater.from(mContext);
        this.pageType = pageType;
    }

    public void setmDataBeanList(List<DiseaseSecondBean.DataDTO> mDataBeanList) {
        this.mDataBeanList = mDataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDataBeanList != null && mDataBeanList.size() > 0 ? mDataBeanList.size() : 0;
    }

    /**
     * Scans the groups in order and returns the index of the first group whose letter equals the
     * argument, or -1 if none does. With letters A, C, D, passing "C" gives 1 and passing "B"
     * gives -1. The argument must be non-null because equals is called on it, and mDataBeanList
     * must be non-null because its size is read.
     */
    public int findFirstLetter(String firstLetter) {
        OptionalInt index = IntStream.range(0, mDataBeanList.size())
                .filter(i -> firstLetter.equals(mDataBeanList.get(i).getFirstLetter()))
                .findFirst();
        return index.isPresent() ? index.getAsInt() : -1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as empty, so the group has no children.
        return mDataBeanList.get(groupPosition).getList() != null && mDataBeanList.get(groupPosition).getList().size() > 0
                ? mDataBeanList.get(groupPosition).getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position, not the bean.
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
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is cached in the view's tag, so recycled rows skip the lookups.
        HolderViewFather holderViewFather = null;
        if (convertView == null) {
            holderViewFather = new HolderViewFather();
            convertView = mInflater.inflate(R.layout.item_disease_father_layout, parent, false);
            holderViewFather.title = (TextView) convertView.findViewById(com.velbera.module_home.R.id.title);
            convertView.setTag(holderViewFather);
        } else {
            holderViewFather = (HolderViewFather) convertView.getTag();
        }
        holderViewFather.title.setText(mDataBeanList.get(groupPosition).getFirstLetter());
        holderViewFather.title.setBackgroundColor(mContext.getColor(com.velbera.module_home.R.color.color_FAFAFA));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderViewChild holderViewChild = null;
        if (convertView == null) {
            holderViewChild = new HolderViewChild();
            convertView = mInflater.inflate(R.layout.item_disease_child_layout, parent, false);
            holderViewChild.title = (TextView) convertView.findViewById(com.velbera.module_home.R.id.title);
            holderViewChild.mView = convertView.findViewById(com.velbera.module_home.R.id.view);
            convertView.setTag(holderViewChild);
        } else {
            holderViewChild = (HolderViewChild) convertView.getTag();
        }
        holderViewChild.title.setText(mDataBeanList.get(groupPosition).getList().get(childPosition).getName());
        // The divider below a child is hidden for the last child of its group. A one-item group
        // follows the same rule, since its only child is also its last. In a three-item group,
        // children 0 and 1 show the divider and child 2 hides it.
        if (mDataBeanList.get(groupPosition).getList().size() == 1) {
            holderViewChild.mView.setVisibility(View.GONE);
        } else {
            if (childPosition == mDataBeanList.get(groupPosition).getList().size() - 1) {
                holderViewChild.mView.setVisibility(View.GONE);
            } else {
                holderViewChild.mView.setVisibility(View.VISIBLE);
            }
        }

        // Set on every bind, so the handler reads the positions of the row shown now.
        holderViewChild.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StringUtils.isEmpty treats both null and "" as empty, so returning here also
                // keeps null away from the equals call below.
                if (StringUtils.isEmpty(pageType)) {
                    // Read from the "userInfo" preferences and true when unset; a true value adds
                    // the styleType=new parameter.
                    boolean sysModel = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                    // The disease id is appended directly after the base URL and is followed by
                    // token=true.
                    NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL + mDataBeanList.get(groupPosition).getList().get(childPosition).getDiseaseId() + "&token=true" + (sysModel ? "&styleType=new" : ""));
                    return;
                }
                if (pageType.equals("1")) {
                    // The name passes through WebUrl.queryValue before it is placed in the
                    // barTitle parameter.
                    NavigationUtil.navigateTo(mContext, "/popular/search?token=true" + "&barTitle=" + WebUrl.queryValue(mDataBeanList.get(groupPosition).getList().get(childPosition).getName()));
                } else {
                    // Any pageType other than "1" takes this path: subscribers receive the name
                    // with the POPULAR_DISEASE_SEARCH code, and then the activity on top of the
                    // stack is finished.
                    EventBus.getDefault().post(new EventMessageBean(mDataBeanList.get(groupPosition).getList().get(childPosition).getName(), EventBusCode.POPULAR_DISEASE_SEARCH));
                    AppManager.create().topActivity().finish();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HolderViewFather {
        TextView title;
    }

    private class HolderViewChild {
        TextView title;
        /**
         * The divider view, shown or hidden per child in getChildView.
         */
        View mView;
    }
}
