/*
 * Holds the short-video strip: bindType3Data gives mShortVideo a horizontal LinearLayoutManager
 * and a SmallVideoAdapter over the album list, alongside an empty_view container.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_popular.R;

public class CollegeShortVideoViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView mShortVideo;
    public LinearLayout llEmptyView;

    public CollegeShortVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        mShortVideo = itemView.findViewById(R.id.shortVideo);
        llEmptyView = itemView.findViewById(R.id.empty_view);
    }
}
