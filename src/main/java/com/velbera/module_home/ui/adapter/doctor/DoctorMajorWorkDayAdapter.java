/*
 * Shows one row per schedule day with its weekday, trimmed date and a slot-availability label, and
 * tracks the selected day in a parallel list of flags that never holds more than one true entry.
 * The constructors or setWorkTimeList build the flags. onBindViewHolder reads them to pick the
 * highlight colours, and the row click handler rewrites them and then reports the chosen index
 * through OnItemClick. Only days whose weekStatus is 1 can be selected; tapping any other day just
 * shows a toast.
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
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoctorMajorWorkDayAdapter extends RecyclerView.Adapter<DoctorMajorWorkDayAdapter.ViewHolder>{
    private Context mContext;
    private List<DoctorWorkTimeBean.DataDTO> workTimeList;
    private OnItemClick itemClick;
    /**
     * Selection flag per row, index-aligned with workTimeList; binding and clicks read it by
     * position, so it has to be rebuilt whenever workTimeList changes.
     */
    private List<Boolean> selectedList;
    /**
     * Replaces the data and selects the first day whose weekStatus is 1 by default. For example,
     * statuses [0, 1, 1] give flags [false, true, false]. Null or empty data leaves the flag list
     * empty.
     */
    public void setWorkTimeList(List<DoctorWorkTimeBean.DataDTO> workTimeList) {
        this.workTimeList = workTimeList;
        boolean in = false;
        selectedList = new ArrayList<>();
        if(workTimeList!=null&&workTimeList.size()>0){

            for (int i = 0; i < workTimeList.size(); i++) {
                // Once an open day has been flagged, every later day is forced to false, so only
                // the first open day is selected.
                if(in){
                    selectedList.add(false);
                }else {
                    selectedList.add(workTimeList.get(i).getWeekStatus()==1);
                    if(workTimeList.get(i).getWeekStatus()==1){
                        in = true;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Applies the same first-open-day default as setWorkTimeList, but without notifying, since it
     * runs during construction.
     */
    public DoctorMajorWorkDayAdapter(Context context, List<DoctorWorkTimeBean.DataDTO> workTimeList, OnItemClick itemClick){
        this.mContext = context;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        selectedList = new ArrayList<>();
        boolean in = false;
        if(workTimeList!=null&&workTimeList.size()>0){

            for (int i = 0; i < workTimeList.size(); i++) {
                if(in){
                    selectedList.add(false);
                }else {
                    selectedList.add(workTimeList.get(i).getWeekStatus()==1);
                    if(workTimeList.get(i).getWeekStatus()==1){
                        in = true;
                    }
                }
            }
        }
    }

    /**
     * Preselects the row at index select whatever its weekStatus is; an index outside the list,
     * such as 5 with three days, leaves every flag false.
     */
    public DoctorMajorWorkDayAdapter(Context context, List<DoctorWorkTimeBean.DataDTO> workTimeList, int select, OnItemClick itemClick){
        this.mContext = context;
        this.workTimeList = workTimeList;
        this.itemClick = itemClick;
        selectedList = new ArrayList<>();
        if(workTimeList!=null&&workTimeList.size()>0){
            for (int i = 0; i < workTimeList.size(); i++) {
                    selectedList.add(i == select);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_major_wrok_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvWeek.setText(workTimeList.get(position).getWeekday());
        String date = workTimeList.get(position).getDate();
        // Drops everything up to and including the first dot, so "a.b.c" is shown as "b.c"; a date
        // without a dot is shown whole.
        if(date.contains(".")){
            date = date.substring(date.indexOf(".")+1);
        }
        holder.tvDay.setText(date);
        if(workTimeList.get(position).getWeekStatus()==1){
            holder.tvStatus.setText("有号");
            holder.tvStatus.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_2855C3));
            // A day is drawn highlighted only when it is both open and flagged; a flagged day with
            // any other status falls to the greyed branch below.
            if(selectedList.get(position)){
                holder.tvDay.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_2855C3));
                holder.tvDay.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.white));
                holder.tvWeek.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_2855C3));
            }else {
                holder.tvDay.getDelegate().setBackgroundColor(mContext.getColor(dev.utils.R.color.transparent));
                holder.tvDay.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.black));
                holder.tvWeek.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.black));
            }
        }else {
            holder.tvStatus.setText("无号");
            holder.tvStatus.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_999999));
            holder.tvDay.getDelegate().setBackgroundColor(mContext.getColor(dev.utils.R.color.transparent));
            holder.tvDay.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_999999));
            holder.tvWeek.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_999999));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(workTimeList.get(position).getWeekStatus()==1){
                    // Tapping the day that is already selected does nothing, so chooseDay fires
                    // only when the selection changes.
                    if(!selectedList.get(position)){

                        // Clearing every flag before setting this one keeps the single selection,
                        // and the full refresh also redraws the row that was highlighted before.
                        Collections.fill(selectedList, false);
                        selectedList.set(position, true);

                        notifyDataSetChanged();
                        if (itemClick != null) {
                            itemClick.chooseDay(position);
                        }
                    }
                }else {
                    ToastUtils.showShort("该日期暂无号源");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so binding never runs before data is set.
        return workTimeList != null && !workTimeList.isEmpty()?workTimeList.size():0;
    }

    public interface OnItemClick {
        void chooseDay(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvWeek,tvStatus;
        private RoundTextView tvDay;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
