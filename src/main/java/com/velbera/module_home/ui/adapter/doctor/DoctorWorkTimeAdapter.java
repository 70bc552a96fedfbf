/*
 * Lists the appointment time slots of one day. Each row shows the slot's period plus the shared
 * day and keShi strings. The slot's timeStatus decides both the look and the click result: status
 * 1 shows a book button and passes the index, fullDay, day and period to OnItemClick, while any
 * other status shows a no-slots label and a toast. There is no selection state; sortList swaps the
 * data and redraws.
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

import java.util.List;

public class DoctorWorkTimeAdapter extends RecyclerView.Adapter<DoctorWorkTimeAdapter.ViewHolder> {
    private Context mContext;
    private List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList;
    private OnItemClick itemClick;
    /**
     * Shared by every row: day and keShi are shown in each row, while fullDay is never displayed
     * and is only passed on through the click callback.
     */
    private String fullDay, day, keShi;

    public DoctorWorkTimeAdapter(Context mContext, List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList, String fullDay, String day, String keShi, OnItemClick itemClick) {
        this.mContext = mContext;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        this.day = day;
        this.keShi = keShi;
        this.fullDay = fullDay;
    }

    /**
     * Replaces the slot list and the three strings and redraws every row; no ordering is applied
     * here, so the list is used in the order given.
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
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself
        // and the parent's layout params apply.
        View adapterLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.item_doctor_wrok_time, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(adapterLayout);
        return (ViewHolder) viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DoctorWorkTimeAdapter.ViewHolder holder, int position) {
        holder.tvTime.setText(workTimeList.get(position).getPeriod());
        holder.tvDay.setText(day);
        holder.tvKeShi.setText(keShi);
        // Both branches set the button colour, its label and the row background, so a recycled
        // holder never shows the previous slot's state.
        if (workTimeList.get(position).getTimeStatus() == 1) {
            holder.tvOperate.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_2855C3));
            // Button label for a bookable slot.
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
                // Status, fullDay and day are read from the fields at click time, so after
                // sortList the callback gets the new day's values.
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
        // A null list counts as empty.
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
