/*
 * Lists blood-pressure records, each row showing systolic over diastolic, the record time and a
 * colored status label, and hands row taps and delete-icon taps to an OnItemClickListener as
 * positions. The adapter owns its list, created empty in the constructor, and refreshAdapter
 * either replaces the contents for a refresh or appends a page and reports only the inserted
 * range. getData1 exposes that live list so the caller can read or remove the item behind a
 * reported position.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.health.PressureListBean;
import com.velbera.jieyi.module_my.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 血压记录RecycleView适配器
 */
public class PressureLogAdapter extends RecyclerView.Adapter<PressureLogAdapter.ViewHolder> {

    private Context context;
    private List<PressureListBean.DataDTO> data1;
    /**
     * May be null, in which case both tap handlers do nothing.
     */
    public OnItemClickListener mOnItemClickListener;

    public PressureLogAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.data1 = new LinkedList<>();
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pressure_log, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Systolic and diastolic are joined with a slash, for example 120 and 80 give "120/80".
        holder.tvPressure.setText(data1.get(position).getSysBloodPressure() + "/" + data1.get(position).getDiaBloodPressure());
        holder.tvLogTime.setText(data1.get(position).getDateString());

        int userState = data1.get(position).getUserState();
        // State 1 shows normal in green, 2 high in red, 3 low in blue; any other value sets
        // nothing, so a recycled row keeps its previous label and color.
        switch (userState) {
            case 1:
                holder.tvStatus.setText("正常");
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, com.velbera.lib_base.R.color.color_44C131));
                break;
            case 2:
                holder.tvStatus.setText("血压高");
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, com.velbera.lib_base.R.color.color_F62819));
                break;
            case 3:
                holder.tvStatus.setText("血压低");
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, com.velbera.lib_base.R.color.color_4553F6));
                break;

        }

        // The listener receives the position captured when this row was bound.
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

        // Delete taps report the same bind-time position through a separate callback, so the
        // caller decides how to remove the item.
        holder.imgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDeleteClick(position);
                }
            }
        });

    }

    /**
     * 刷新adapter
     *
     * @param data
     * @param isRefresh 是否为刷新
     */
    public void refreshAdapter(List<PressureListBean.DataDTO> data, boolean isRefresh) {
        // A refresh clears and refills the list, then redraws all rows; an empty page leaves the
        // list empty without a toast.
        if (isRefresh) {
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        } else {
            // Loading more with an empty page only shows a no-more-data toast and returns, so no
            // notify call is made.
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            // The old size marks where the new rows start, for example 10 existing plus 5 new
            // gives notifyItemRangeInserted(10, 5), so only the new rows are bound.
            int itemCount = data1.size();
            data1.addAll(data);
            notifyItemRangeInserted(itemCount, data.size());
        }
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it must also call a
     * matching notify method.
     */
    public List<PressureListBean.DataDTO> getData1() {
        return data1;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onItemDeleteClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPressure;
        TextView tvStatus;
        TextView tvLogTime;
        ImageView imgDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPressure = itemView.findViewById(R.id.tv_pressure);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvLogTime = itemView.findViewById(R.id.tv_log_time);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }
    }
}
