/*
 * Shows doctor type entries as a single-choice row of labels and reports which one the user picks.
 * selectedList holds one Boolean per entry at the same index, with at most one true.
 * onBindViewHolder reads it to pick colours. A click on an unselected row rewrites the flags,
 * redraws every row and then calls OnItemClick.chooseDay with the index and the entry's content.
 * The first constructor preselects index 0 and the second preselects the given index.
 */
package com.velbera.module_home.ui.adapter.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.doctor.DoctorTypeBean;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoctorTypeAdapter extends RecyclerView.Adapter<DoctorTypeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held as passed in; selectedList is sized from it once in the constructor, so both lists must
     * keep the same length for the index lookups in onBindViewHolder.
     */
    private List<DoctorTypeBean> workTimeList;
    private OnItemClick itemClick;

    /**
     * One flag per entry in the same order; every path that writes it leaves at most one true.
     */
    private List<Boolean> selectedList;

    public DoctorTypeAdapter(Context mContext, List<DoctorTypeBean> workTimeList, OnItemClick itemClick) {
        this.mContext = mContext;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        selectedList = new ArrayList<>();
        // A null or empty list leaves selectedList empty, which matches getItemCount returning 0
        // so no row is ever bound.
        if (workTimeList != null && workTimeList.size() > 0) {
            for (int i = 0; i < workTimeList.size(); i++) {
                if (i == 0) {
                    selectedList.add(true);
                } else
                    selectedList.add(false);
            }
        }
    }

    public DoctorTypeAdapter(Context mContext, List<DoctorTypeBean> workTimeList, int selectPoi, OnItemClick itemClick) {
        this.mContext = mContext;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        selectedList = new ArrayList<>();
        if (workTimeList != null && workTimeList.size() > 0) {
            for (int i = 0; i < workTimeList.size(); i++) {
                // For example, selectPoi 2 with four entries gives false, false, true, false; a
                // negative or too large value selects nothing.
                selectedList.add(i == selectPoi);
            }
        }
    }


    @NonNull
    @Override
    public DoctorTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View adapterLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.item_doctor_type, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new DoctorTypeAdapter.ViewHolder(adapterLayout);
        return (ViewHolder) viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DoctorTypeAdapter.ViewHolder holder, int position) {
        DoctorTypeBean bean = workTimeList.get(position);
        holder.tvType.setText(bean.getTypeName());
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the previous row's look.
        if (selectedList.get(position)) {
            holder.tvType.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_EAF0FF));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_2855C3));
        } else {
            holder.tvType.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_F4F4F4));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_999999));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing and fires no callback.
                if (!selectedList.get(position)) {
                    // Clearing every flag before setting this one keeps the single selection; the
                    // full redraw is what removes the highlight from the previously selected row.
                    Collections.fill(selectedList, Boolean.valueOf(false));
                    selectedList.set(position, true);
                    notifyDataSetChanged(); // 通知 RecyclerView 更新数据
                    if (itemClick != null) {
                        // The listener is optional; when set, it gets the index and the entry's
                        // content string.
                        itemClick.chooseDay(position, workTimeList.get(position).getContent());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (workTimeList == null || workTimeList.isEmpty()) {
            return 0;
        } else {
            return workTimeList.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView tvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnItemClick {
        /**
         * 选择
         *
         * @param index 下标
         */
        void chooseDay(int index, String type);
    }
}
