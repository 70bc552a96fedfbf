/*
 * Lists videos from a search, showing the cover, title, view count and creation date in the same
 * row layout that information results use. The list is filled by setData1 or by refreshAdapter.
 * refreshAdapter refills the list on refresh and otherwise appends pages, and it shows a toast
 * when a page comes back empty. A tap turns the whole item into JSON with Gson and opens the video
 * detail route through ARouter, passing the JSON as the beanDetail string extra.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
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
import com.velbera.jieyi.module_data.popular.DayRecommendedVideoBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class SearchResultVideoAdapter extends RecyclerView.Adapter<SearchResultVideoAdapter.ViewHolder> {

    private Context context;
    List<DayRecommendedVideoBean.DataDTO> data1;
    /**
     * Turns creation times in milliseconds into year-month-day text.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public SearchResultVideoAdapter(Context context, List<DayRecommendedVideoBean.DataDTO> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * The empty starting list lets the first page be appended or cleared without a null check.
     */
    public SearchResultVideoAdapter(Context context) {
        this.context = context;
        this.data1 = new LinkedList<>();
    }

    public void setData1(List<DayRecommendedVideoBean.DataDTO> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_info,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The image is only loaded when the item has a cover value.
        if (data1.get(position).getCover()!=null){
            GlideUtils.getInstance().loadRoundedImage(context, data1.get(position).getCover(), holder.ivId, ConvertUtils.dp2px(8));
        }
        holder.tvName.setText(data1.get(position).getTitle());
        // The view count is shown after a fixed play label.
        holder.tvPlayNum.setText("播放："+data1.get(position).getViewsCount());
        holder.tvCreateTime.setText(TimeUtils.millis2String(data1.get(position).getCreatedTime(), format));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole item is serialised, so the detail route receives every field rather
                // than only an id.
                String s = new Gson().toJson(data1.get(position));
                ARouter.getInstance().build("/popular/video/detail")
                        .withString("beanDetail", s)
                        .navigation();
            }
        });
    }

    /**
     * On refresh, clears and refills the same list, creating one if data1 is null; otherwise
     * appends a page. For example, with 20 rows and a page of 10, notifyItemRangeInserted(20, 10)
     * announces just the new rows.
     */
    public void refreshAdapter(List<DayRecommendedVideoBean.DataDTO> dataList, boolean isRefresh) {
        if (isRefresh) {
            if (data1 == null) {
                data1 = new LinkedList<>();
            }
            data1.clear();
            data1.addAll(dataList);
            notifyDataSetChanged();
        } else {
            // An empty page leaves the list unchanged and only shows a short toast.
            if (dataList.size() == 0) {
                ToastUtils.showShort("暂无更多");
            } else {
                int curSize = data1.size();
                data1.addAll(dataList);
                notifyItemRangeInserted(curSize, dataList.size());
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data1==null ? 0 : data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivId;
        TextView tvName;
        TextView tvSuname;
        TextView tvTime;
        TextView tvCreateTime;
        TextView tvPlayNum;
        TextView tvAuthor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvPlayNum = itemView.findViewById(R.id.tv_play_num);
        }
    }
}
