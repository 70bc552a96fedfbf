/*
 * Feeds a RecyclerView of live/video rows from a list of LiveListBean.DataDTO items, each inflated
 * from item_popular_live_item and filled with a rounded cover, title and creation date. The type
 * given to the constructor controls the tag view: type 2 hides it, and any other type sets its
 * background to a shared drawable that is built only for type 1. Callers load pages through
 * refreshAdapter, which either replaces the list or appends to it. Tapping a row serializes its
 * item to JSON and routes to the video detail screen.
 */
package com.velbera.jieyi.module_popular.ui.adapter.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.popular.LiveListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list read by every bind and count; with the three-argument constructor it is the
     * caller's own list, so refreshAdapter's clear and addAll change that list too.
     */
    List<LiveListBean.DataDTO> data1 ;
    /**
     * Date-only pattern, so the time of day is dropped from each row's creation time.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Display mode: 2 hides the tag, 1 builds the tag background, and the one-argument constructor
     * leaves it 0.
     */
    private int type;
    private LayerDrawable layerDrawable;
    private GradientDrawable gradientDrawable;
    public LiveAdapter(Context context) {
        this.context = context;
        data1 = new LinkedList<>();
    }
    public LiveAdapter(Context context,List<LiveListBean.DataDTO> data1,int type) {
        this.context = context;
        this.data1 = data1;
        this.type = type;

        if (type == 1){
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xff04d6ff, 0xff7f26fc});//左 - 右 的渐变色
            gradientDrawable.setCornerRadius(ConvertUtils.dp2px(8));
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top-left and bottom-right corners get 8dp rounding; this
            // replaces the single radius set just above.
            gradientDrawable.setCornerRadii(new float[]{
                    ConvertUtils.dp2px(8),
                    ConvertUtils.dp2px(8),
                    0,0,
                    ConvertUtils.dp2px(8),
                    ConvertUtils.dp2px(8),
                    0,0});
            // One layer wrapping the gradient; this single instance becomes the background of
            // every row's tag view.
            layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable,});
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popular_live_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cover is loaded with 8dp rounded corners only when it is non-null.
        if (data1.get(position).getCover() != null) {
            GlideUtils.getInstance().loadRoundedImage(context,data1.get(position).getCover(),holder.ivId,ConvertUtils.dp2px(8));
        }
        holder.tvName.setText( data1.get(position).getTitle());
        holder.tvCreateTime.setText(TimeUtils.millis2String(data1.get(position).getCreatedTime(), format));

        if (type == 2){
            holder.tvType.setVisibility(View.GONE);
        }else {
            // layerDrawable is null unless the adapter was built with type 1.
            holder.tvType.setBackground(layerDrawable);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole item is serialized to JSON and handed to the detail route as the
                // string extra beanDetail.
                String data = new Gson().toJson(data1.get(position));
                ARouter.getInstance().build("/popular/video/detail")
                        .withString("beanDetail",data).navigation();
            }
        });
    }

    /**
     * 更新适配器
     */
    public void refreshAdapter(List<LiveListBean.DataDTO> data, boolean refresh){
        // When refresh is true, all rows are replaced and the whole list is redrawn.
        if (refresh){
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        }else {
            // An empty next page shows a short toast and leaves the list untouched.
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
            } else {
                // The old size is the first inserted position: with 10 rows and 5 new items,
                // positions 10 to 14 are announced.
                int size = data1.size();
                data1.addAll(data);
                notifyItemRangeInserted(size,data.size());
            }
        }
    }
    @Override
    public int getItemCount() {
        return data1.size();
    }


    /**
     * Looks up the row's views once, so binding does not search the layout again; binding fills
     * only the image, name, creation time and tag views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
      ImageView ivId;
      TextView tvName;
      TextView tvSuname;
      TextView tvAuthor;
      TextView tvTime;
      TextView tvCreateTime;
      TextView tvPlayNum;
      TextView tvType;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSuname = itemView.findViewById(R.id.tv_suname);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvPlayNum = itemView.findViewById(R.id.tv_play_num);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
