/*
 * Shows plain strings as a row of tabs, at most one of which is selected and drawn in the
 * highlight color and bold. Selection lives in selectedList, a list of flags kept index-aligned
 * with the string list and reset to all false whenever data is set. A tap toggles or moves the
 * selection, tells the onMenuListener the position and then redraws every row; without a listener
 * taps have no effect.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordFilterAdapter extends RecyclerView.Adapter<WordFilterAdapter.ViewHolder> {

    private Context mContext;
    private List<String> list;
    /**
     * Must hold one flag per string, since binding reads it at the same position as list.
     */
    private List<Boolean> selectedList; // 用于记录每个位置的选中状态

    public WordFilterAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
        selectedList = new ArrayList<>(); // 初始化选中状态列表
        // A null or empty list leaves the flag list empty, matching the zero rows from
        // getItemCount.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                selectedList.add(false); // 初始状态为未选中
            }
        }
    }

    /**
     * Any previous selection is dropped, even if the same strings are passed again.
     */
    public void setList(List<String> list, String disease) {
        this.list = list;
        StringUtils.isEmpty(disease);
        // A new list so no flag carries over from the old data.
        selectedList = new ArrayList<>();
        Collections.fill(selectedList, false);
        // Example: three strings produce flags [false,false,false].
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                selectedList.add(false); // 初始状态为未选中
            }

        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommended_doctor_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 根据选中状态设置文本样式
        if (selectedList.get(position)) {
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext, R.color.color_2855C3));
            holder.mTvType.setTypeface(null, Typeface.BOLD); // 文字加粗
            holder.mTvType.setBackground(ShapeUtils.createRoundRect(
                    ConvertUtils.dp2px(8), // 圆角半径
                    mContext.getColor(dev.utils.R.color.transparent) // 背景颜色
            ));
        } else {
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.mTvType.setTypeface(null, Typeface.NORMAL); // 文字不加粗
            holder.mTvType.setBackground(ShapeUtils.createRoundRect(
                    ConvertUtils.dp2px(8), // 圆角半径
                    mContext.getColor(dev.utils.R.color.transparent) // 背景颜色
            ));
        }
        // Each bind restyles the row fully because holders are recycled.
        holder.mTvType.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection only changes while a listener is registered.
                if (listener != null) {
                    // 如果当前位置被选中，则取消选中
                    if (selectedList.get(position)) {
                        selectedList.set(position, false);
                    } else {
                        // 否则，重置列表并选中当前位置
                        Collections.fill(selectedList, false);
                        // Example: flags [false,true,false] and a tap on position 0 give
                        // [true,false,false].
                        selectedList.set(position, true);
                    }

                    // The listener runs with the flags already updated but before the redraw, and
                    // gets only the position, so the call alone does not say whether the item was
                    // selected or cleared.
                    listener.onMenuListener(position);
                    // 刷新列表以更新样式
                    notifyDataSetChanged();

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_type);
        }
    }


    private onMenuListener listener;

    public void setMenuListener(onMenuListener listener) {
        this.listener = listener;
    }

    public interface onMenuListener {
        void onMenuListener(int position);
    }


}
