/*
 * Renders FilterSecondBean entries as chip-like items with a title, an optional subtitle, and a
 * background and title color that follow each bean's click flag. It keeps its own ArrayList copy
 * of the list it is given, but the copy holds the same bean objects, so selection changes made
 * here are seen by anyone holding those beans. Taps update the flags in multiple- or single-choice
 * mode, refresh the affected rows and then, if a listener is set, report the position and the
 * title read at bind time. getmList exposes the copy so callers can read the current selection.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.ArrayList;
import java.util.List;

public class TabSortAdapter extends RecyclerView.Adapter<TabSortAdapter.ViewHodel> {

    private Context mContext;
    private List<FilterSecondBean> mList;
    private boolean isMultipleChoice;

    public TabSortAdapter(Context mContext, boolean isMultipleChoice, List<FilterSecondBean> mList) {
        this.mContext = mContext;
        this.isMultipleChoice = isMultipleChoice;
        // Copying means later adds or removes on the caller's list don't change the rows; a null
        // list throws NullPointerException here.
        this.mList = new ArrayList<>(mList);
    }

    /**
     * Swaps in a copy of the new list without calling any notify method, so the rows show it only
     * once RecyclerView rebinds them.
     */
    public void setmList(List<FilterSecondBean> mList) {
        this.mList = new ArrayList<>(mList);
    }

    @NonNull
    @Override
    public ViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHodel(LayoutInflater.from(mContext).inflate(R.layout.item_disease_flexbox_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodel holder, @SuppressLint("RecyclerView") int position) {
        // 创建选中状态的圆角背景
        GradientDrawable selectedBackground = ShapeUtils.createRoundRect(
                ConvertUtils.dp2px(6),
                mContext.getColor(R.color.color_F0F4FF),
                mContext.getColor(R.color.color_2855C3),
                ConvertUtils.dp2px(2)
        );
        // 创建未选中状态的圆角背景
        GradientDrawable unselectedBackground = ShapeUtils.createRoundRect(
                ConvertUtils.dp2px(6),
                mContext.getColor(R.color.color_F4F4F4),
                mContext.getColor(R.color.color_666666),
                0
        );
        // Captured here and reused by the click handler below, so the listener gets the title as
        // it was when the row was bound.
        String name = mList.get(position).getTitle();
        holder.tv_title.setText(name);

        // The subtitle is hidden with GONE so it takes no space; both branches run because holders
        // are recycled.
        if (!StringUtils.isEmpty(mList.get(position).getSub_title())) {
            holder.sub_title.setText(mList.get(position).getSub_title());
            holder.sub_title.setVisibility(View.VISIBLE);
        } else {
            holder.sub_title.setVisibility(View.GONE);
        }

        int c = mList.get(position).isClick() ? R.color.color_2855C3 : R.color.color_666666;
        holder.tv_title.setTextColor(mContext.getColor(c));

        // Background and title color follow the same flag, so rebinding a row restyles it
        // completely.
        holder.linearlayout.setBackground(mList.get(position).isClick() ? selectedBackground : unselectedBackground);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果需要多选
                if (isMultipleChoice) {
                    // 反转选中状态
                    mList.get(position).setClick(!mList.get(position).isClick());
                    // Toggling one item leaves the other flags untouched, yet the whole list is
                    // refreshed.
                    notifyDataSetChanged();

                } else { // 单选
                    if (mList.get(position).isClick()) {
                        // 如果当前项已经选中，则取消选中
                        mList.get(position).setClick(false);
                        // Only this row changed, so a single-item refresh is enough here.
                        notifyItemChanged(position);
                    }
                    else {
                        // 取消其他项的选中状态
                        for (int i = 0; i < mList.size(); i++) {
                            // Leaves exactly one flag true; tapping position 1 in
                            // [true,false,false] gives [false,true,false], so any row may need
                            // restyling.
                            mList.get(i).setClick(i == position);

                        }

                        // 刷新整个列表
                        notifyDataSetChanged();

                    }
                }
                // Here the flags change even when no listener is set; the listener runs after the
                // change.
                if (listener != null) {
                    listener.OnListener(position, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }


    public class ViewHodel extends RecyclerView.ViewHolder {

        private LinearLayout linearlayout;
        private TextView tv_title, sub_title;

        public ViewHodel(@NonNull View itemView) {
            super(itemView);
            linearlayout = itemView.findViewById(R.id.linearlayout);
            tv_title = itemView.findViewById(R.id.tv_title);
            sub_title = itemView.findViewById(R.id.sub_title);
        }
    }

    /**
     * Returns the internal copy itself, so changes made through it affect the rows.
     */
    public List<FilterSecondBean> getmList() {
        return mList;
    }

    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position, String name);

    }

}
