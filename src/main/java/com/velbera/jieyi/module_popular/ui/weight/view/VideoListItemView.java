/*
 * Builds one row of a video list from a single VideoListBean.DataBean. The constructor inflates
 * layout_video_list_item into this LinearLayout, fills the cover, title, subtitle, author and
 * duration, and makes the whole row clickable. A tap sends the video id to VideoDetailActivity
 * through IntentUtils.
 */
package com.velbera.jieyi.module_popular.ui.weight.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.popular.video.VideoListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.video.VideoDetailActivity;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;

/**
 * 视频列表的一行：封面、标题、副标题、作者和时长，点击打开视频详情。
 */
public class VideoListItemView extends LinearLayout {

    /**
     * Everything is set up here once, so data must be non-null. The click listener captures data,
     * so the id is read when the row is tapped.
     */
    public VideoListItemView(Context context, VideoListBean.DataBean data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_video_list_item, this, true);
        ImageView ivId = findViewById(R.id.iv_id);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvSuname = findViewById(R.id.tv_suname);
        TextView tvAuthor = findViewById(R.id.tv_author);
        TextView tvTime = findViewById(R.id.tv_time);

        // The cover loads only when a picture URL exists. The corner radius is 8 dp in pixels, for
        // example 16 px at density 2.
        if (data.getVideoPic() != null) {
            GlideUtils.getInstance().loadRoundedImage(context, data.getVideoPic(), ivId, ConvertUtils.dp2px(8));
        }
        tvName.setText(data.getTitle());
        tvSuname.setText(data.getSubTitle());
        tvAuthor.setText(data.getAuthor());
        // With no duration, the text view keeps whatever text the layout gives it.
        if (data.getVideoDuration() != null) {
            tvTime.setText(data.getVideoDuration() + "分钟");
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id goes in as a String under the key VideoDetailActivity.videoId, so the
                // detail screen has to read it as a string.
                bundle.putString(VideoDetailActivity.videoId, String.valueOf(data.getId()));
                IntentUtils.getIntents().Intent(context, VideoDetailActivity.class, bundle);
            }
        });
    }
}
