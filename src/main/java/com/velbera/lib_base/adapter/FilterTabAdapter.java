/*
 * Left-hand tab list of a filter popup. Each FilterTabBean carries its own chosen flag, and the
 * bind step styles the row from that flag. A tap marks only the tapped tab as chosen, redraws
 * every row, then reports the position. The list is kept by reference, so the chosen flags are
 * written into the caller's beans.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.filter.FilterTabBean;
import com.velbera.lib_base.R;

import java.util.List;

/**
 * Left-hand tab list of a filter popup: one tab per filter group. A tap makes that tab the chosen
 * (bold, blue on white) one and hands its position to the listener.
 */
public class FilterTabAdapter extends RecyclerView.Adapter<FilterTabAdapter.ViewHolder> {
    private final Context mContext;
    private List<FilterTabBean> mList;
    private onListener listener;

    public FilterTabAdapter(Context mContext, List<FilterTabBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setmList(List<FilterTabBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_tab, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterTabBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // Boldness is faked through the paint, so no bold font resource is needed.
        holder.tvName.getPaint().setFakeBoldText(bean.isChoose());
        holder.tvName.setTextColor(mContext.getColor(bean.isChoose() ? R.color.color_2855C3 : R.color.color_333333));
        holder.itemView.setBackgroundColor(mContext.getColor(bean.isChoose() ? R.color.white : R.color.color_F6F6F6));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the current data.
                int pos = holder.getAdapterPosition();
                // Every bean is rewritten. For example, tapping index 2 of 4 tabs leaves false,
                // false, true, false. Exactly one tab is chosen after any tap, even if several
                // were before.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChoose(i == pos);
                }
                // A full refresh is needed because the previously chosen row must also lose its
                // highlight.
                notifyDataSetChanged();
                // The listener runs after the flags and styles are updated.
                if (listener != null) {
                    listener.OnListener(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public interface onListener {
        void OnListener(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
