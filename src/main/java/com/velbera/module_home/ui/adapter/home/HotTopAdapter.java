/*
 * Shows a list of strings as numbered rows, taking the number from the row position and the text
 * from the string at that position. The rows have no click handling, and a null list shows no
 * rows.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.module_home.R;

import java.util.List;

/**
 * Numbered hot entries given as plain strings.
 */
public class HotTopAdapter extends RecyclerView.Adapter<HotTopAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;

    public HotTopAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_hot_top, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position plus one, so the first string is labelled "1"; the label is refreshed on every
        // bind, so a recycled holder shows its new position.
        holder.mTvIndex.setText(String.valueOf(position + 1));
        holder.mTvTitle.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvIndex, mTvTitle;

        ViewHolder(View view) {
            super(view);
            mTvIndex = view.findViewById(R.id.tv_index);
            mTvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
