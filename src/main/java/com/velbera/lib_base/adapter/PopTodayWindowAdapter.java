/*
 * Lists PopMode options in a dropdown-style RecyclerView and reports taps by position through
 * onListener. Each option's selected flag comes from its PopMode: set ones are bold and blue, and
 * others are normal and grey. The adapter never changes those flags itself, so the caller has to
 * update them and notify the adapter for the styles to change.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.PopMode;
import com.velbera.lib_base.R;

import java.util.List;

public class PopTodayWindowAdapter extends RecyclerView.Adapter<PopTodayWindowAdapter.ViewHolder> {
    private Context mContext;
    private List<PopMode> dataBeanList;
    /**
     * When no listener is set, taps are ignored.
     */
    private onListener listener;

    public PopTodayWindowAdapter(Context context, List<PopMode> dataBeanList) {
        this.mContext = context;
        // The caller's list is kept as it is, and getItemCount expects it to be non-null.
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_custom_spinner_dropdown, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every item whose flag is set gets the selected style, so more than one row can look
        // selected.
        if (dataBeanList.get(position).isSelected()) {
            // 如果 item 被选中，加粗字体并更改文字颜色
            holder.tv_fruit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_fruit.setTextColor(mContext.getColor(R.color.color_2855C3));
        } else {
            // 如果 item 未被选中，设置默认字体和文字颜色
            holder.tv_fruit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_fruit.setTextColor(mContext.getColor(R.color.color_666666));
        }
        holder.tv_fruit.setText(dataBeanList.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position this row had when it was bound.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_fruit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_fruit = itemView.findViewById(R.id.tv_fruit);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        public void OnListener(int position);
    }
}
