/*
 * Shows each HospitalShortBean as one row of two texts, the name and the ranking, with no tap
 * handling. The list is held as passed, and a null list gives no rows.
 */
package com.velbera.module_home.ui.adapter.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.hospital.HospitalShortBean;
import com.velbera.module_home.R;

import java.util.List;

/**
 * Department ranking rows of a hospital (parsed from deptRanking): department name and its rank.
 */
public class HospitalShortAdapter extends RecyclerView.Adapter<HospitalShortAdapter.ViewHolder> {
    private Context mContext;
    private List<HospitalShortBean> list;

    public HospitalShortAdapter(Context mContext, List<HospitalShortBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_short, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both texts are reset on each bind, so a recycled row never shows the previous bean.
        HospitalShortBean bean = list.get(position);
        holder.tvShortOne.setText(bean.getName());
        holder.tvShortTwo.setText(bean.getRanking());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShortOne, tvShortTwo;

        public ViewHolder(View view) {
            super(view);
            tvShortOne = view.findViewById(R.id.tv_short_one);
            tvShortTwo = view.findViewById(R.id.tv_short_two);
        }
    }
}
