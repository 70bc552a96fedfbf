/*
 * Holds the header row's banner view so CollegeViewHolderBinder.bindType1Data can attach its image
 * adapter, indicator and click listener.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_popular.R;
import com.youth.banner.Banner;

public class CollegeHeadViewHolder extends RecyclerView.ViewHolder{
    public Banner mBanner;
    public CollegeHeadViewHolder(@NonNull View itemView) {
        super(itemView);
        mBanner = itemView.findViewById(R.id.banner);
    }
}
