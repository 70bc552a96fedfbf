/*
 * A RecyclerView adapter with one view type, inflated from layoutId, over a list the adapter owns.
 * refreshAdapter either clears that list or appends to it, then redraws everything. Each bind
 * attaches click and long-click handlers when a listener is set, then hands the row to the
 * subclass's bind(). The type value from the constructor is passed unchanged to every listener
 * call.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item layout: subclasses fill each row in bind().
 * The third constructor argument is kept as the item type handed to the click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final int layoutId;
    private final Object type;
    /**
     * refreshAdapter copies items in, so the caller's list is not kept. getDataList returns this
     * live list, so changes made through it need a notify call to show.
     */
    private final List<T> dataList = new ArrayList<>();
    private BaseViewHolder.OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(Context context, int layoutId, Object type) {
        this.context = context;
        this.layoutId = layoutId;
        this.type = type;
    }

    /**
     * Called after the click handlers are attached. position is the bind-time position.
     */
    public abstract void bind(BaseViewHolder holder, T itemData, int position);

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Replaces the items. */
    public void refreshAdapter(List<T> list) {
        refreshAdapter(list, true);
    }

    /** Replaces the items when isRefresh is true, else appends them. */
    public void refreshAdapter(List<T> list, boolean isRefresh) {
        // For example, 10 items followed by refreshAdapter(page of 10, false) gives 20. A null
        // list with isRefresh true just empties the adapter.
        if (isRefresh) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = dataList.get(position);
        // Handlers are attached only when a listener exists at bind time. Rows bound before
        // setOnItemClickListener get none until they are rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, but item is the one captured at
                    // bind time.
                    onItemClickListener.onItemClick(holder, holder.getAdapterPosition(), item, type);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(holder, holder.getAdapterPosition(), item, type);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
        bind(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
