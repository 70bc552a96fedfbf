/*
 * Keyword suggestions whose strings carry markup around the matched part. For display, each key
 * goes through SearchHighlightUtils.modifyTextWithColor and then Html.fromHtml. A tap parses the
 * raw key with Html.fromHtml and passes the plain text to ItemClick. The click handler is fixed at
 * construction, and setList only swaps the list reference.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.R;
import com.velbera.lib_base.util.SearchHighlightUtils;

import java.util.List;

/**
 * Keyword suggestions under a search box. The matched part (in span tags) is highlighted; a tap hands
 * the plain keyword to ItemClick.
 */
public class HomeSearchKeyAdapter extends RecyclerView.Adapter<HomeSearchKeyAdapter.ViewHolder> {
    private final Context mContext;
    private List<String> mList;
    /**
     * May be null; it is checked when a tap happens.
     */
    private final ItemClick itemClick;

    public HomeSearchKeyAdapter(Context mContext, List<String> mList, ItemClick itemClick) {
        this.mContext = mContext;
        this.mList = mList;
        this.itemClick = itemClick;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_key_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String key = mList.get(position);
        // The colouring is applied to the raw key before it is parsed as HTML.
        holder.tvContent.setText(Html.fromHtml(SearchHighlightUtils.modifyTextWithColor(key)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    // Tags are dropped and entities decoded. For example, "<span>感</span>冒"
                    // reaches the listener as "感冒".
                    itemClick.onItemClick(Html.fromHtml(key).toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public interface ItemClick {
        void onItemClick(String key);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
