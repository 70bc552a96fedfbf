package com.velbera.lib_base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of BaseAdapter: finds item views by id (cached) and sets their text.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /** Item taps of a BaseAdapter; type is the adapter's extra value (the third constructor argument). */
    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder holder, int position, T itemData, Object type);

        void onItemLongClick(BaseViewHolder holder, int position, T itemData, Object type);
    }
}
