/*
 * Lists HotSearchListBean.DataBean keywords, numbered from 1 by position, and passes the tapped
 * keyword to the ItemClick given at construction. A null list shows nothing, and a null listener
 * makes taps do nothing.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.search.HotSearchListBean;
import com.velbera.module_home.R;

import java.util.List;

/**
 * Numbered hot-search rows (热门搜索). A tap hands the keyword to the caller.
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {

    private Context mContext;
    private List<HotSearchListBean.DataBean> mList;
    private ItemClick mItemClick;

    /**
     * Callback for a tapped row; it receives the keyword text exactly as it was bound.
     */
    public interface ItemClick {
        void onHotClick(String data);
    }

    public HotSearchAdapter(Context context, List<HotSearchListBean.DataBean> list, ItemClick itemClick) {
        this.mContext = context;
        this.mList = list;
        this.mItemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_hot_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Read once per bind and captured by the click listener, so the tap hands over the keyword
        // this holder was bound with.
        String keywords = mList.get(position).getKeywords();
        // Numbers are 1-based: position 0 shows "1" and position 9 shows "10".
        holder.mTvIndex.setText(String.valueOf(position + 1));
        holder.mTvTitle.setText(keywords);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClick != null) mItemClick.onHotClick(keywords);
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvIndex, mTvTitle;

        ViewHolder(View view) {
            super(view);
            mTvIndex = view.findViewById(R.id.tv_index);
            mTvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
