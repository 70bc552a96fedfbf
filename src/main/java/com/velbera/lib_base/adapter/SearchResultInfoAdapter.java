/*
 * Lists information articles from a search. Each row shows a rounded cover image, the title and
 * the publish date, and the play-count view is hidden. Data comes in either through setData1,
 * which swaps the list, or through refreshAdapter, which clears and refills it on refresh and
 * otherwise appends a page. Tapping a row navigates to the information detail route with the item
 * id and its row index.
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

public class SearchResultInfoAdapter extends RecyclerView.Adapter<SearchResultInfoAdapter.ViewHolder> {

    private Context context;
    List<InformationBean.DataDTO> data1;
    /**
     * Year-month-day pattern used to turn publish times in milliseconds into date text.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public SearchResultInfoAdapter(Context context, List<InformationBean.DataDTO> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Starts with an empty list so that counting and appending work before any data arrives.
     */
    public SearchResultInfoAdapter(Context context) {
        this.context = context;
        this.data1 = new LinkedList<>();
    }

    /**
     * Swaps the list reference; a later refresh clears and refills this same object.
     */
    public void setData1(List<InformationBean.DataDTO> data1) {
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
        holder.tvName.setText(data1.get(position).getTitle());
        // The row layout is shared and has a play-count field that articles leave hidden.
        holder.tvPlayNum.setVisibility(View.GONE);
        // The 8 dp corner radius is converted to pixels for the device density before loading.
        GlideUtils.getInstance().loadRoundedImage(context, data1.get(position).getPicPicture(), holder.ivId, ConvertUtils.dp2px(8));
        holder.tvCreateTime.setText(TimeUtils.millis2String(data1.get(position).getPublishTime(), format));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index sent is the adapter position captured when the row was bound.
                NavigationUtil.navigateTo(context, ("/popular/information/detail" +
                        "?token=true&keyId=" + data1.get(position).getId() + "&index=" + position));
            }
        });
    }

    /**
     * When isRefresh is true, the contents are replaced in place, and a list is created first if
     * there is none. When it is false, dataList is taken as the next page. For example, with 10
     * rows and a page of 5, rows 10 to 14 are inserted and only those are announced.
     */
    public void refreshAdapter(List<InformationBean.DataDTO> dataList, boolean isRefresh) {
        if (isRefresh) {
            if (data1 == null) {
                data1 = new LinkedList<>();
            }
            data1.clear();
            data1.addAll(dataList);
            notifyDataSetChanged();
        } else {
            // An empty next page only shows a short no-more toast and leaves the rows as they are.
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
        // Counts rows straight from data1, with no null check.
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only ivId, tvName, tvCreateTime and tvPlayNum are looked up from the layout.
         */
        ImageView ivId;
        TextView tvName;
        TextView tvSuname;
        TextView tvTime;
        TextView tvCreateTime;
        TextView tvPlayNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvPlayNum = itemView.findViewById(R.id.tv_play_num);
        }
    }
}
