/*
 * Caches the three views of a recommendation section, looked up once per holder: the nested
 * RecyclerView with id recommend (stored as mRecentNew), the tv_type label and the empty_view
 * container.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_popular.R;

public class CollegeRecommendNewViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView mRecentNew;
    public TextView tvSub;
    public LinearLayout llEmptyView;
    public CollegeRecommendNewViewHolder(@NonNull View itemView) {
        super(itemView);
        mRecentNew = itemView.findViewById(R.id.recommend);
        tvSub = itemView.findViewById(R.id.tv_type);
        llEmptyView = itemView.findViewById(R.id.empty_view);
    }
}
