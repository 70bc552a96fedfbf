/*
 * Shows a list of self-test history records in a RecyclerView, each row with a title, a creation
 * time and a delete button. The hosting screen passes the record list and a listener at
 * construction. The adapter keeps that list by reference and replaces it wholesale through
 * setDataBeanList. A tap on a row reports onItemClick and a tap on the delete button reports
 * onDelete, both with the position captured when the row was bound. Removing the record is left to
 * the listener.
 */
package com.velbera.jieyi.module_my.ui.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.health.SelfTestHistoryBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class SelfTestHistoryAdapter extends RecyclerView.Adapter<SelfTestHistoryAdapter.ViewHolder> {
    private Context mContext;
    private List<SelfTestHistoryBean.DataDTO> dataBeanList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Callback for row taps and delete taps; both receive the index into the current list.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onDelete(int pos);
    }

    public SelfTestHistoryAdapter(Context context, List<SelfTestHistoryBean.DataDTO> dataBeanList, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in a new list and redraws every row, since no per-item change is computed.
     */
    public void setDataBeanList(List<SelfTestHistoryBean.DataDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_self_history, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelfTestHistoryBean.DataDTO dataDTO = dataBeanList.get(position);
        holder.tvTitle.setText(dataDTO.getQuestionTitle());
        holder.tvTime.setText(dataDTO.getCreateTime());
        // Delete is only reported here: the list stays unchanged until the listener updates it,
        // for example by calling setDataBeanList.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDelete(position);
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
            // A null or empty list both yield 0 rows, so onBindViewHolder never runs against a
            // null list; a list of 4 records gives 4 rows.
            return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvTime;
        private RoundTextView tvDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

}
