/*
 * Shows daily recommended videos as rows with a rounded cover, title, play count and a date-only
 * creation time. The backing list starts empty, comes from the caller, or is swapped in by
 * setData1. refreshAdapter either replaces the list's contents on a first load or appends a later
 * page with a range insert. A tap serializes that row's bean with Gson and navigates through
 * ARouter.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.popular.DayRecommendedVideoBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists daily recommended videos. Tapping a row opens the video detail route, with that row passed
 * as JSON in "beanDetail".
 */
public class DayRecommendedAdapter extends RecyclerView.Adapter<DayRecommendedAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-private list behind every row. When a caller supplies it, the adapter keeps that
     * same list object, so refreshAdapter's clear and addAll also change the caller's list. It can
     * be null after setData1(null), which getItemCount allows for.
     */
    List<DayRecommendedVideoBean.DataDTO> data1;
    /**
     * Turns createdTime milliseconds into year-month-day only, with no time of day.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public DayRecommendedAdapter(Context context) {
        this.context = context;
        this.data1 = new LinkedList<>();
    }
    public DayRecommendedAdapter(Context context, List<DayRecommendedVideoBean.DataDTO> data1 ) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<DayRecommendedVideoBean.DataDTO> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Skips the image load when a row has no cover URL; the 8dp corner radius is converted to
        // pixels for the screen.
        if (data1.get(position).getCover() != null) {
            GlideUtils.getInstance().loadRoundedImage(context, data1.get(position).getCover(), holder.ivId,
                    ConvertUtils.dp2px(8));
        }
        holder.tvName.setText(data1.get(position).getTitle());
        holder.tvPlayNum.setText("播放：" + data1.get(position).getViewsCount());
        holder.tvCreateTime.setText(TimeUtils.millis2String(data1.get(position).getCreatedTime(), format));
          /*
            视频跳转
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serializes the bean at tap time, so the detail route gets whatever fields the
                // row holds then.
                String s = new Gson().toJson(data1.get(position));
                ARouter.getInstance().build("/popular/video/detail")
                        .withString("beanDetail", s)
                        .navigation();
            }
        });

    }
    //第一次下拉刷新和加载
    public void refreshAdapter(List<DayRecommendedVideoBean.DataDTO> dataList, boolean isFirst) {
        // A first load replaces every row and redraws all of them; an empty dataList here leaves
        // zero rows with no toast.
        if (isFirst) {
            if (null == data1)
                data1 = new LinkedList<>();
            data1.clear();
            data1.addAll(dataList);
            notifyDataSetChanged();
        } else {
            // On a later page, an empty result shows a short toast and returns before touching the
            // list or the views.
            if (dataList.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }

            // The old size is the index of the first new row. For example, 10 rows plus a page of
            // 5 gives notifyItemRangeInserted(10, 5), so only the five new rows get bound.
            int size = data1.size();
            data1.addAll(dataList);
            notifyItemRangeInserted(size, dataList.size());
        }
    }

    @Override
    public int getItemCount() {
        return data1 == null ? 0 : data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivId;
        TextView tvName, tvTime, tvSuname, tvAuthor, tvCreateTime, tvPlayNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvPlayNum = itemView.findViewById(R.id.tv_play_num);
        }
    }
}
