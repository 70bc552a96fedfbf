/*
 * Shows a preview grid of short videos in which the last entry of data1 is drawn as a "more" tile
 * instead of a video card. Tapping a regular tile opens ShortVideoActivity with that item stored
 * under "data". Tapping the last tile opens the same screen with an empty bundle.
 */
package com.velbera.jieyi.module_popular.ui.adapter.smallvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.popular.ShortVideoAlbumBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.video.ShortVideoActivity;
import com.velbera.lib_base.customviews.image.CustomRoundCornerImageView;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.List;

public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list is used as given and must not be null. Its last element always becomes the
     * "more" tile, although its title, like count and picture are still bound.
     */
    private List<ShortVideoAlbumBean.DataBean> data1;

    public SmallVideoAdapter(Context context, List<ShortVideoAlbumBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smallvideo, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // For example, with five items position 4 shows only lin_more. Both branches set
        // visibility because holders are reused.
        if (position == (data1.size()) - 1) {
            //最后一项
            holder.lin_id.setVisibility(View.GONE);
            holder.lin_more.setVisibility(View.VISIBLE);
        } else {
            holder.lin_id.setVisibility(View.VISIBLE);
            holder.lin_more.setVisibility(View.GONE);
        }
        holder.tv_tilte.setText(data1.get(position).getTitle());
        holder.tv_like_num.setText(data1.get(position).getLikeCount() + "");
        GlideUtils.getInstance().loadImage(context, data1.get(position).getVideoPic(), holder.iv_id);
        // The scale type is set after the load starts, so it applies to the image Glide places
        // into the view.
        holder.iv_id.setScaleType(ImageView.ScaleType.CENTER);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Uses the same last-position check as the bind, so only regular tiles pass their
                // item.
                if (position != data1.size() - 1) {
                    //非最后一项才传数据
                    bundle.putSerializable("data", data1.get(position));
                }
                IntentUtils.getIntents().Intent(context, ShortVideoActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so data1 must be set before the list is drawn.
        return data1.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomRoundCornerImageView iv_id;
        LinearLayout lin_more;
        TextView tv_tilte;
        TextView tv_like_num;
        LinearLayout lin_id;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_id = itemView.findViewById(R.id.iv_id);
            lin_more = itemView.findViewById(R.id.lin_more);
            tv_tilte = itemView.findViewById(R.id.tv_tilte);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            lin_id = itemView.findViewById(R.id.lin_id);
        }
    }
}
