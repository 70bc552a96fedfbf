/*
 * Caches the three title rows of the hot-video card; CollegeViewHolderBinder.bindType5Data fills
 * them as numbered titles and hides the second and third when the list is shorter.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_popular.R;

public class CollegeHotVideoViewHolder extends RecyclerView.ViewHolder {
    public TextView mVideo1;
    public TextView mVideo2;
    public TextView mVideo3;

    public CollegeHotVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        mVideo1 = itemView.findViewById(R.id.tv_video1);
        mVideo2 = itemView.findViewById(R.id.tv_video2);
        mVideo3 = itemView.findViewById(R.id.tv_video3);
    }
}
