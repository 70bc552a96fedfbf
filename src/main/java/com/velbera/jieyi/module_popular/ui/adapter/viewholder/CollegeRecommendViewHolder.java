/*
 * Caches the views of one recommended-video card, which bindType4Data fills with title, subtitle,
 * author, duration and a cover rounded by 8dp, and makes clickable to open VideoDetailActivity for
 * that video's id.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_popular.R;

public class CollegeRecommendViewHolder extends RecyclerView.ViewHolder {
    public ImageView mPic;
    public TextView mTime,mTitle,mSubTitle,mAuthor;
    public ImageView mImageVip;
    public CollegeRecommendViewHolder(@NonNull View itemView) {
        super(itemView);
        mPic = itemView.findViewById(R.id.pic);
        mTime = itemView.findViewById(R.id.time);
        mTitle = itemView.findViewById(R.id.title);
        mSubTitle = itemView.findViewById(R.id.subTitle);
        mAuthor = itemView.findViewById(R.id.author);
        mImageVip = itemView.findViewById(R.id.imageVip);
    }
}
