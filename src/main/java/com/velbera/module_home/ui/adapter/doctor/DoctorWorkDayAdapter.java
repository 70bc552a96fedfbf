/*
 * Shows a doctor's working days, each with its weekday and date, and lets the user select one day
 * whose weekStatus is 1. selectedList mirrors the day list index for index and holds at most one
 * true flag. onBindViewHolder combines that flag with weekStatus to choose one of three looks. A
 * click on an available, unselected day moves the flag, redraws all rows and reports the index
 * through OnItemClick, while a click on a day with any other status only shows a short toast.
 */
package com.velbera.module_home.ui.adapter.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorWorkTimeBean;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoctorWorkDayAdapter extends RecyclerView.Adapter<DoctorWorkDayAdapter.ViewHolder> {
    private Context mContext;
    private List<DoctorWorkTimeBean.DataDTO> workTimeList;
    private OnItemClick itemClick;

    /**
     * Index-aligned with workTimeList and built once in a constructor, so it must have the same
     * length as the day list while rows are bound.
     */
    private List<Boolean> selectedList;

    public DoctorWorkDayAdapter(Context mContext, List<DoctorWorkTimeBean.DataDTO> workTimeList, OnItemClick itemClick) {
        this.mContext = mContext;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        selectedList = new ArrayList<>();
        if (workTimeList != null && workTimeList.size() > 0) {
            // Turns true at the first day with weekStatus 1, after which every later day is added
            // as false.
            boolean isHas = false;
            for (int i = 0; i < workTimeList.size(); i++) {
                if (isHas) {
                    selectedList.add(false);
                } else {
                    if (workTimeList.get(i).getWeekStatus() == 1) {
                        selectedList.add(true);
                        isHas = true;
                    } else {
                        // Only reached when weekStatus is not 1, so this always adds false. For
                        // statuses 0, 1, 1, 0 the list becomes false, true, false, false; with no
                        // status 1 at all, nothing is preselected.
                        selectedList.add(workTimeList.get(i).getWeekStatus() == 1);
                    }
                }
            }
        }
    }

    public DoctorWorkDayAdapter(Context mContext, List<DoctorWorkTimeBean.DataDTO> workTimeList, int selectPoi, OnItemClick itemClick) {
        this.mContext = mContext;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        selectedList = new ArrayList<>();
        if (workTimeList != null && workTimeList.size() > 0) {
            for (int i = 0; i < workTimeList.size(); i++) {
                // Flags the given index without looking at weekStatus. A flagged day whose status
                // is not 1 is still drawn as unavailable, because onBindViewHolder tests status
                // first. An out-of-range selectPoi selects nothing.
                selectedList.add(i == selectPoi);
            }
        }
    }


    @NonNull
    @Override
    public DoctorWorkDayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View adapterLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.item_doctor_wrok_day, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new DoctorWorkDayAdapter.ViewHolder(adapterLayout);
        return (ViewHolder) viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DoctorWorkDayAdapter.ViewHolder holder, int position) {
        holder.tvWeek.setText(workTimeList.get(position).getWeekday());
        holder.tvDay.setText(workTimeList.get(position).getDate());
        // Available and selected, available but unselected, and unavailable each set the
        // background and both text colours, so recycled holders carry nothing over.
        if (workTimeList.get(position).getWeekStatus() == 1) {
            if (selectedList.get(position)) {
                holder.llPar.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_2855C3));
                holder.tvWeek.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.white));
                holder.tvDay.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.white));
            } else {
                holder.llPar.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_EEF3FF));
                holder.tvWeek.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_666666));
                holder.tvDay.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.black));
            }
        } else {
            holder.llPar.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_F3F3F3));
            holder.tvWeek.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_666666));
            holder.tvDay.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.black));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is checked again at click time, so an unavailable day can never take the
                // selection.
                if (workTimeList.get(position).getWeekStatus() == 1) {
                    // Reselecting the current day is ignored and fires no callback.
                    if (!selectedList.get(position)) {
                        // Clear-then-set keeps exactly one flag true; notifyDataSetChanged redraws
                        // the old day without its highlight.
                        Collections.fill(selectedList, Boolean.valueOf(false));
                        selectedList.set(position, true);
                        notifyDataSetChanged(); // 通知 RecyclerView 更新数据
                        if (itemClick != null) {
                            // Only the index is passed, so the listener has to look the day up by
                            // index itself.
                            itemClick.chooseDay(position);
                        }
                    }
                } else {
                    // The toast tells the user that this date has no appointment slots.
                    ToastUtils.showShort("该日期暂无号源");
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
        private TextView tvWeek;
        private TextView tvDay;
        private RoundLinearLayout llPar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvDay = itemView.findViewById(R.id.tv_day);
            llPar = itemView.findViewById(R.id.par);
        }
    }

    public interface OnItemClick {
        /**
         * 选择
         *
         * @param index 下标
         */
        void chooseDay(int index);
    }
}
