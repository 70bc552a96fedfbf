/*
 * Lists videos as rows with a rounded thumbnail, title, subtitle, duration and author. Tapping a
 * row opens VideoDetailActivity with the video's id, as a string, under the key
 * VideoDetailActivity.videoId.
 */
package com.velbera.jieyi.module_popular.ui.adapter.smallvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.popular.video.VideoListBean;
import com.velbera.jieyi.module_popular.ui.activity.video.VideoDetailActivity;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.List;

public class VideoRecenNewAdapter extends RecyclerView.Adapter<VideoRecenNewAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is used as given; getItemCount calls size() on it, so it must not be null.
     */
    List<VideoListBean.DataBean> data1;

    public VideoRecenNewAdapter(Context context, List<VideoListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @NonNull
    @Override
    public VideoRecenNewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_list, parent, false);
        return new VideoRecenNewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoRecenNewAdapter.ViewHolder holder, final int position) {
        // A null picture skips loading; dp2px(8) turns an 8 dp corner radius into pixels for the
        // current screen.
        if (data1.get(position).getVideoPic() != null) {
            GlideUtils.getInstance().loadRoundedImage(context, data1.get(position).getVideoPic(), holder.ivId, ConvertUtils.dp2px(8));
        }
        holder.tvName.setText(data1.get(position).getTitle());
        holder.tvSuname.setText(data1.get(position).getSubTitle());
        // Adds the suffix "分钟" to the duration, e.g. 12 becomes "12分钟". A null duration leaves the
        // text view unchanged, which on a reused holder is the previous row's text.
        if (data1.get(position).getVideoDuration() != null) {
            holder.tvTime.setText(data1.get(position).getVideoDuration()  + "分钟");
        }
        holder.tvAuthor.setText(data1.get(position).getAuthor());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // String.valueOf turns the id into text for the extra, e.g. 42 becomes "42".
                bundle.putString(VideoDetailActivity.videoId, String.valueOf(data1.get(position).getId()));
                IntentUtils.getIntents().Intent(context, VideoDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivId;
        TextView tvName;
        TextView tvSuname;
        TextView tvAuthor;
        TextView tvTime;

        /**
         * The layout is inflated from lib_base resources, but its view IDs are looked up through
         * module_popular's R class.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(com.velbera.jieyi.module_popular.R.id.iv_id);
            tvName = itemView.findViewById(com.velbera.jieyi.module_popular.R.id.tv_name);
            tvSuname = itemView.findViewById(com.velbera.jieyi.module_popular.R.id.tv_suname);
            tvAuthor = itemView.findViewById(com.velbera.jieyi.module_popular.R.id.tv_author);
            tvTime = itemView.findViewById(com.velbera.jieyi.module_popular.R.id.tv_time);
        }
    }
}
