/*
 * Shows a list of information items in a RecyclerView, each row with a title, a rounded cover
 * image and a publish date, and opens a detail route when a row is tapped. Each row is inflated
 * from item_public_list and wrapped in a ViewHolder, then onBindViewHolder fills it from the
 * shared list data1. The list changes in two ways: setData1 swaps the list reference, while
 * refreshAdapter either replaces the contents in place or appends a page.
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

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.InformationBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {


    /**
     * refreshAdapter clears and appends to whatever list is stored here, including a list handed
     * in by a caller through the constructor or setData1.
     */
    List<InformationBean.DataDTO> data1;

    public void setData1(List<InformationBean.DataDTO> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    private Context context;

    public InformationAdapter(Context context) {
        this.context = context;
        data1 = new LinkedList<>();
    }

    public InformationAdapter(Context context, List<InformationBean.DataDTO> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_public_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    /**
     * Formats the publish time as a four-digit year, a month and a day joined by hyphens. The
     * adapter instance shares one formatter, and the shown code uses it only while binding.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(data1.get(position).getTitle());
        // Hidden on every bind, so this list never shows a play count.
        holder.tvPlayNum.setVisibility(View.GONE);
        // The corner radius is 8dp, converted to pixels for the current screen density.
        GlideUtils.getInstance().loadRoundedImage(context, data1.get(position).getPicPicture(), holder.ivId, ConvertUtils.dp2px(8));
        // getPublishTime is read as epoch milliseconds.
        holder.tvCreateTime.setText(TimeUtils.millis2String(data1.get(position).getPublishTime(), format));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route carries the item id and the position captured when this row was bound.
                NavigationUtil.navigateTo(context, "/popular/information/detail?token=true&keyId=" + data1.get(position).getId() + "&index=" + position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    /**
     * When isHear is true, the list is replaced in place and redrawn. When it is false, the page
     * is appended. For example, with 10 rows and 5 new ones, the new rows go to positions 10 to 14
     * and notifyItemRangeInserted(10, 5) is called. An empty page in append mode changes nothing
     * and only shows a short "no more" toast.
     */
    public void refreshAdapter(List<InformationBean.DataDTO> data, boolean isHear) {
        if (isHear) {
            // Only the replace branch recreates a missing list. The append branch expects data1 to
            // be non-null.
            if (data1 == null) {
                data1 = new LinkedList<>();
            }
            data1.clear();
            data1.addAll(data);
            notifyDataSetChanged();
        } else {
            if (data.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            int start = data1.size();
            data1.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivId;
        TextView tvName, tvCreateTime, tvSuname, tvPlayNum, tvTime;

        /**
         * Looks up only the four views that onBindViewHolder uses.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvPlayNum = itemView.findViewById(R.id.tv_play_num);
        }
    }
}
