/*
 * Shows a list of time strings in a RecyclerView, one item_drug_time row each, and reports taps to
 * the listener given at construction by the row's adapter position. setDataBeanList replaces the
 * whole list and refreshes every row. getDataBeanList returns the very list object the adapter
 * reads, so a caller that edits it must trigger a refresh itself.
 */
package com.velbera.lib_base.adapter.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "HH:mm" times of a medication reminder; tapping one hands its position on so it can be changed.
 */
public class DrugTimeAdapter extends RecyclerView.Adapter<DrugTimeAdapter.ViewHolder> {
    private final Context mContext;
    private final OnItemClickListener listener;
    private List<String> dataBeanList = new ArrayList<>();

    public DrugTimeAdapter(Context mContext, OnItemClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public List<String> getDataBeanList() {
        return dataBeanList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataBeanList(List<String> dataBeanList) {
        // The list is held, not copied; a null list is tolerated because getItemCount then reports
        // zero rows.
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drug_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTime.setText(dataBeanList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than taken from the bind argument,
                    // so it stays correct after rows are inserted or removed without a rebind. It
                    // can be NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
