/*
 * Lists the time slots of one day, showing each slot's period next to a day label and keShi text
 * that are shared by every row. A slot with timeStatus 1 gets a blue booking button. Tapping it
 * passes the slot's index, the stored fullDay and day strings, and its period to OnItemClick. Any
 * other slot is drawn grey and only shows a toast when tapped.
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
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.List;

public class DoctorMajorWorkTimeAdapter extends RecyclerView.Adapter<DoctorMajorWorkTimeAdapter.ViewHolder>{
    private Context mContext;
    private List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList;
    private OnItemClick itemClick;
    /**
     * day, keShi and fullDay are the same for every row; day and keShi are displayed, while
     * fullDay is only forwarded in the click callback.
     */
    private String keShi;
    private String day;
    private String fullDay;

    /**
     * Swaps in a new slot list and its shared strings and redraws everything; the list is used in
     * the order given and nothing is reordered here.
     */
    public void sortList(List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList,String fullDay,String day,String keShi) {
        this.workTimeList = workTimeList;
        this.day = day;
        this.keShi = keShi;
        this.fullDay = fullDay;
        notifyDataSetChanged();
    }

    public DoctorMajorWorkTimeAdapter(Context context, List<DoctorWorkTimeBean.DataDTO.TimeSlotsDTO> workTimeList, String fullDay, String day, String keShi, OnItemClick itemClick){
        this.mContext = context;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        this.day = day;
        this.keShi = keShi;
        this.fullDay = fullDay;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_major_wrok_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvTime.setText(workTimeList.get(position).getPeriod());
        holder.tvWeek.setText(day);
        holder.tvKeShi.setText(keShi);

        // Only timeStatus 1 counts as bookable; every other value shares the grey no-slot look.
        if(workTimeList.get(position).getTimeStatus()==1){
            holder.tvOperate.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_2855C3));
            holder.tvOperate.setText("预约");
        }else {
            holder.tvOperate.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_D8D8D8));
            holder.tvOperate.setText("无号源");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(workTimeList.get(position).getTimeStatus()==1){
                    if (itemClick != null) {
                        // The tapped slot's period string is passed as work, alongside the
                        // adapter-wide fullDay and day.
                        itemClick.chooseDay(position,fullDay,day,workTimeList.get(position).getPeriod());
                    }
                }else {
                    ToastUtils.showShort("暂无号源");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can exist before any slots are loaded.
        return workTimeList != null && !workTimeList.isEmpty()?workTimeList.size():0;
    }

    public interface OnItemClick {
        void chooseDay(int position,String fullDay,String day,String work);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTime,tvWeek,tvKeShi;
        private RoundTextView tvOperate;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvKeShi = itemView.findViewById(R.id.tv_keshi);
            tvOperate = itemView.findViewById(R.id.tv_operate);
        }
    }
}
