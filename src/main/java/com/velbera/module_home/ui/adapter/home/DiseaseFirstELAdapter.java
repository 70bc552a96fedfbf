/*
 * Drives a two-level expandable list of departments: each group row shows a top-level entry's
 * name, and its children come from that entry's nested department list. Group rows show an arrow
 * only when the group has children, and the arrow turns and changes colour as the group expands or
 * collapses. A click on a child row stores its group and child positions as the current selection,
 * redraws the list so that row is highlighted, and reports the child's id to the registered
 * ItemClickListener. The selection pair is shared by the click handler, setChooseFirstPosition and
 * getChildView. Both halves start at -1, so no child is highlighted before the first click.
 */
package com.velbera.module_home.ui.adapter.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velbera.jieyi.module_data.home.disease.DiseaseFirstELBean;
import com.velbera.lib_base.R;

import java.util.List;

//分诊科室一级列表

public class DiseaseFirstELAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DiseaseFirstELBean.DataDTO> mDataBeanList;
    private ItemClickListener mItemClickListener;
    /**
     * Together with chooseChildPosition this names the highlighted child; a row is drawn as
     * selected only when both values match its positions.
     */
    private int chooseFirstPosition = -1;
    private int chooseChildPosition = -1;

    public DiseaseFirstELAdapter(Context mContext, List<DiseaseFirstELBean.DataDTO> mDataBeanList) {
        this.mContext = mContext;
        this.mDataBeanList = mDataBeanList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws; the stored selection positions are kept, so they
     * may now point at a different row in the new data.
     */
    public void setmDataBeanList(List<DiseaseFirstELBean.DataDTO> mDataBeanList) {
        this.mDataBeanList = mDataBeanList;
        notifyDataSetChanged();
    }

    /**
     * Changes only the group half of the selection. For example, after a click on child 1 of group
     * 2, calling this with 3 highlights child 1 of group 3, if that child exists, because
     * chooseChildPosition stays at 1.
     */
    public void setChooseFirstPosition(int chooseFirstPosition) {
        this.chooseFirstPosition = chooseFirstPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list and an empty list both give zero groups, so the other methods are only asked
        // about group positions that exist.
        return mDataBeanList != null && mDataBeanList.size() > 0 ? mDataBeanList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose nested list is null counts as having no children, so getChildView is never
        // called for it.
        return mDataBeanList.get(groupPosition).getDiseaseDepartmentHaodafuInfoVO() != null && mDataBeanList.get(groupPosition).getDiseaseDepartmentHaodafuInfoVO().size() > 0
                ? mDataBeanList.get(groupPosition).getDiseaseDepartmentHaodafuInfoVO().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the bean; code that needs the data must read
        // mDataBeanList.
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

    /**
     * Ids are plain positions that shift whenever the list changes, so they are reported as
     * unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder is cached in the view's tag, so recycled rows skip the findViewById lookups.
        HolderViewFather holderViewFather = null;
        if (convertView == null) {
            holderViewFather = new HolderViewFather();
            convertView = mInflater.inflate(R.layout.item_disease_first, parent, false);
            holderViewFather.title = (TextView) convertView.findViewById(R.id.tv_title);
            holderViewFather.imgMore = (ImageView) convertView.findViewById(R.id.img_down_more);
            holderViewFather.rlPar = (RelativeLayout) convertView.findViewById(R.id.rl_par);
            convertView.setTag(holderViewFather);
        } else {
            holderViewFather = (HolderViewFather) convertView.getTag();
        }
        holderViewFather.title.setText(mDataBeanList.get(groupPosition).getDepart());

        // The arrow is hidden for groups without children, since such a group has nothing to
        // expand.
        if (mDataBeanList.get(groupPosition).getDiseaseDepartmentHaodafuInfoVO() != null
                && mDataBeanList.get(groupPosition).getDiseaseDepartmentHaodafuInfoVO().size() > 0) {
            holderViewFather.imgMore.setVisibility(View.VISIBLE);
        } else {
            holderViewFather.imgMore.setVisibility(View.GONE);
        }

        if (isExpanded) {
            holderViewFather.title.setTextColor(mContext.getColor(com.velbera.module_home.R.color.color_2855C3));
            // Rotation stays on the recycled ImageView, so this check animates only an arrow that
            // is not already turned. Without it, every rebind of an expanded group would replay
            // the 0-to-180 turn.
            if (holderViewFather.imgMore.getRotation() == 0) {
                rotationView(holderViewFather.imgMore, 0, 180);
            }
            holderViewFather.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, com.velbera.module_home.R.color.color_2855C3));
        } else {
            holderViewFather.rlPar.setBackgroundColor(mContext.getColor(com.velbera.module_home.R.color.color_FAFAFA));
            holderViewFather.title.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_C7000000));
            // The same guard applies when collapsing: only an arrow left at 180 degrees animates
            // back to 0.
            if (holderViewFather.imgMore.getRotation() == 180) {
                rotationView(holderViewFather.imgMore, 180, 0);
            }
            holderViewFather.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, com.velbera.module_home.R.color.color_666666));
        }

        return convertView;
    }

    /**
     * Animates the view's rotation property from the start angle to the end angle over 100 ms. The
     * final angle stays on the view, and getGroupView reads it on later binds.
     */
    private void rotationView(View view, float startRateAngle, float endRateAngle) {
        ObjectAnimator objectAnimatorRate = ObjectAnimator.ofFloat(view, "rotation", startRateAngle, endRateAngle);
        objectAnimatorRate.setDuration(100);
        objectAnimatorRate.start();

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderViewChild holderViewChild = null;
        if (convertView == null) {
            holderViewChild = new HolderViewChild();
            convertView = mInflater.inflate(R.layout.item_disease_first_child_layout, parent, false);
            holderViewChild.title = (TextView) convertView.findViewById(R.id.title);
            holderViewChild.llPar = (LinearLayout) convertView.findViewById(R.id.ll_par);
            convertView.setTag(holderViewChild);
        } else {
            holderViewChild = (HolderViewChild) convertView.getTag();
        }
        holderViewChild.title.setText(mDataBeanList.get(groupPosition).getDiseaseDepartmentHaodafuInfoVO().get(childPosition).getDepart());
        // Both stored positions must match. For example, with a selection of (2,1), child 1 of
        // group 0 is drawn unselected.
        if (chooseFirstPosition == groupPosition && chooseChildPosition == childPosition) {
            holderViewChild.llPar.setBackgroundColor(mContext.getColor(com.velbera.module_home.R.color.white));
            holderViewChild.title.setTextColor(mContext.getColor(com.velbera.module_home.R.color.color_2855C3));
        } else {
            holderViewChild.llPar.setBackgroundColor(mContext.getColor(com.velbera.jieyi.module_popular.R.color.color_F2F2F2));
            holderViewChild.title.setTextColor(mContext.getColor(R.color.color_C7000000));

        }

        // The listener is set again on every bind, so it captures the group and child positions of
        // the row shown now rather than those of the row the view was first made for.
        holderViewChild.llPar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat click on the selected row leaves the selection unchanged but still
                // redraws the list and still notifies the listener.
                if (chooseFirstPosition != groupPosition || chooseChildPosition != childPosition) {
                    chooseChildPosition = childPosition;
                    chooseFirstPosition = groupPosition;
                }
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    // The listener receives the child bean's id, not its position.
                    mItemClickListener.onClick(mDataBeanList.get(groupPosition).getDiseaseDepartmentHaodafuInfoVO().get(childPosition).getId());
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
        ImageView imgMore;
        RelativeLayout rlPar;
    }

    private class HolderViewChild {
        TextView title;
        LinearLayout llPar;
    }

    //item根view点击监听器
    public interface ItemClickListener {
        /**
         * Called with the id of the clicked child department.
         */
        void onClick(int id);
    }

    /**
     * Only one listener is kept: a later call replaces it, and passing null turns the callback
     * off.
     */
    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
