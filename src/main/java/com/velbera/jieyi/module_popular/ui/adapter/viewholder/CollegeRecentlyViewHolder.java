/*
 * Holds the recently-added section: a nested RecyclerView that bindType6Data gives a vertical
 * layout, spacing and a VideoRecenNewAdapter, and a look-all link that opens VideoListActivity.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_popular.R;

public class CollegeRecentlyViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mLookAll;
    public RecyclerView mRecentNew;
    public CollegeRecentlyViewHolder(@NonNull View itemView) {
        super(itemView);
        mLookAll = itemView.findViewById(R.id.lookAll);
        mRecentNew = itemView.findViewById(R.id.recentNew);
    }
}
