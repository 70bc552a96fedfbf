/*
 * Lists the time slots of one day with the same row layout, colours and click behaviour as
 * DoctorWorkTimeAdapter. Rows with timeStatus 1 show a book button and pass the index, fullDay,
 * day and period to OnItemClick; other rows show a no-slots label and a toast. The constructor
 * also builds selectedList, flagging every slot whose period equals yuYueTime. sortList replaces
 * the list and the strings and redraws all rows.
 */
package com.velbera.module_home.ui.adapter.doctor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorWorkTimeBean;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorWorkTimeDialogAdapter extends RecyclerView.Adapter<DoctorWorkTimeDialogAdapter.ViewHolder> {
    private Context mContext;
    private List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList;
    private OnItemClick itemClick;
    private String fullDay, day, keShi;
    /**
     * One flag per slot in list order, built once in the constructor from the initial list;
     * sortList leaves it as it is.
     */
    private List<Boolean> selectedList;

    public DoctorWorkTimeDialogAdapter(Context mContext, List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList, String yuYueTime, String fullDay, String day, String keShi, OnItemClick itemClick) {
        this.mContext = mContext;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        this.day = day;
        this.keShi = keShi;
        this.fullDay = fullDay;
        selectedList = new ArrayList<>();
        // A null or empty list leaves selectedList empty.
        if (workTimeList != null && workTimeList.size() > 0) {
            for (int i = 0; i < workTimeList.size(); i++) {
                // Each slot's period must be non-null here, since equals is called on it. A null
                // yuYueTime flags nothing, and several slots sharing the matching period are all
                // flagged. For example, periods 08:00-09:00 and 09:00-10:00 with yuYueTime
                // 09:00-10:00 give false, true.
                if (workTimeList.get(i).getPeriod().equals(yuYueTime)) {
                    selectedList.add(true);
                } else
                    selectedList.add(false);
            }
        }
    }

    /**
     * Replaces the slot list and the three shared strings and redraws every row.
     */
    public void sortList(List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList, String fullDay, String day, String keShi) {
        this.workTimeList = workTimeList;
        this.day = day;
        this.keShi = keShi;
        this.fullDay = fullDay;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View adapterLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.item_doctor_wrok_time, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(adapterLayout);
        return (ViewHolder) viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DoctorWorkTimeDialogAdapter.ViewHolder holder, int position) {
        holder.tvTime.setText(workTimeList.get(position).getPeriod());
        // day and keShi are the same for every row; fullDay is not shown and only reaches the
        // callback.
        holder.tvDay.setText(day);
        holder.tvKeShi.setText(keShi);
        // Every branch sets the button colour, the label and the row background, so recycled
        // holders carry nothing over.
        if (workTimeList.get(position).getTimeStatus() == 1) {
            holder.tvOperate.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_2855C3));
            holder.tvOperate.setText("预约");
            holder.llPar.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_EEF3FF));
        } else {
            holder.tvOperate.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_D8D8D8));
            holder.tvOperate.setText("无号源");
            holder.llPar.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_F3F3F3));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status and the shared strings are read from the fields when the click happens,
                // so they follow any later sortList.
                if (workTimeList.get(position).getTimeStatus() == 1) {
                    if (itemClick != null) {
                        itemClick.chooseDay(position, fullDay, day, workTimeList.get(position).getPeriod());
                    }
                } else {
                    // Short toast saying no slots are available.
                    ToastUtils.showShort("暂无号源");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never attempted.
        if (workTimeList == null || workTimeList.isEmpty()) {
            return 0;
        } else {
            return workTimeList.size();
        }
    }

    public interface OnItemClick {
        /**
         * 选择
         *
         * @param index 下标
         */
        void chooseDay(int index, String fullDay, String day, String time);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime, tvDay, tvKeShi;
        private RoundTextView tvOperate;
        private RoundRelativeLayout llPar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvKeShi = itemView.findViewById(R.id.tv_keshi);
            tvOperate = itemView.findViewById(R.id.tv_operate);
            llPar = itemView.findViewById(R.id.par);
        }
    }
}
