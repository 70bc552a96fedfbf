/*
 * Shows medication reminders as rows, each with a nested horizontal list of its times, and reports
 * re-set and delete taps as positions. setData replaces the rows with a copy and addData appends,
 * so the adapter owns its list, and getData returns it for looking up reported positions. Every
 * bind resets the image, builds a fresh TimeAdapter for the row's times and reassigns both click
 * listeners, since recycled holders keep the previous reminder's state. The row itself has no
 * click handler; only the re-set text and the bin react.
 */
package com.velbera.jieyi.module_my.ui.adapter.drug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.velbera.jieyi.module_data.my.DrugRemindListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Medication reminders (item_drug_remind): drug, form and the reminder times; "re-set" opens the
 * reminder, the bin deletes it.
 */
public class DrugRemindAdapter extends RecyclerView.Adapter<DrugRemindAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list starts empty, so nothing shows before setData.
     */
    private List<DrugRemindListBean.DataDTO> data = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public DrugRemindAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DrugRemindListBean.DataDTO> list) {
        // Copies the list, so later changes to the caller's list are not seen. A null list throws.
        this.data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<DrugRemindListBean.DataDTO> list) {
        int start = data.size();
        data.addAll(list);
        // Announces only the added range and keeps existing rows bound. For example, 8 rows plus 4
        // inserts at 8 to 11. A null list throws at addAll.
        notifyItemRangeInserted(start, list.size());
    }

    public List<DrugRemindListBean.DataDTO> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drug_remind, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DrugRemindListBean.DataDTO bean = data.get(position);
        holder.tvTitle.setText(bean.getDrugName());
        // A null or empty form shows the placeholder text.
        holder.tvFrom.setText("剂型：" + (StringUtils.isEmpty(bean.getForm()) ? "暂无" : bean.getForm()));
        if (!StringUtils.isEmpty(bean.getPackPic())) {
            GlideUtils.getInstance().loadImage(mContext, bean.getPackPic(), holder.imgDrug);
        } else {
            // Clears the old picture so a recycled row without packPic shows none.
            Glide.with(mContext).clear(holder.imgDrug);
        }
        // Each bind makes a new layout manager and adapter so the time chips match this reminder.
        // A null timeList becomes an empty list, which gives no chips rather than a crash.
        holder.rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.rvTime.setAdapter(new TimeAdapter(bean.getTimeList() == null ? new ArrayList<>() : bean.getTimeList()));
        holder.tvReSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Re-set is reported as onItemClick. The position is read at tap time and may
                    // be NO_POSITION (-1) while the row is being removed.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDelete;
        ImageView imgDrug;
        RecyclerView rvTime;
        TextView tvFrom;
        TextView tvReSet;
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgDelete = itemView.findViewById(R.id.img_delete);
            imgDrug = itemView.findViewById(R.id.img_drug);
            rvTime = itemView.findViewById(R.id.rv_time);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvReSet = itemView.findViewById(R.id.tv_re_set);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * The reminder's times of day, one item_drug_end_time chip each.
     */
    private class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeHolder> {
        /**
         * The list is held as given, not copied; it comes straight from the bean.
         */
        private final List<String> times;

        TimeAdapter(List<String> times) {
            this.times = times;
        }

        @NonNull
        @Override
        public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // TimeAdapter is an inner class, so it inflates with the outer adapter's mContext.
            return new TimeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drug_end_time, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TimeHolder holder, int position) {
            // Each entry is shown as it is; nothing here parses or formats the time string.
            holder.tvTime.setText(times.get(position));
        }

        @Override
        public int getItemCount() {
            return times.size();
        }

        class TimeHolder extends RecyclerView.ViewHolder {
            TextView tvTime;

            TimeHolder(@NonNull View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
