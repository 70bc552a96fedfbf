/*
 * Shared adapter for drug group lists. A subclass supplies only the row text through name(); this
 * class inflates item_drug_type, shows that text, and reports taps by position. The list is kept
 * by reference, not copied, so the caller's changes appear after a notify call.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.R;

import java.util.List;

/**
 * Drug groups by name, from item_drug_type. Tapping a row hands its position to DrugTypeClick.
 */
public abstract class DrugNameAdapter<T> extends RecyclerView.Adapter<DrugNameAdapter.ViewHolder> {
    private final Context mContext;
    private final List<T> data;
    private DrugTypeClick drugTypeClick;

    protected DrugNameAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.data = data;
    }

    /** The name a row shows. */
    protected abstract String name(T item);

    public void setDrugTypeClick(DrugTypeClick drugTypeClick) {
        this.drugTypeClick = drugTypeClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_drug_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The text comes from the subclass for each bind, so the same adapter serves any item
        // type.
        holder.mTvName.setText(name(data.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it can be set after the rows are
                // bound.
                if (drugTypeClick != null) {
                    // Only the position is reported; the caller looks up the item in its own list.
                    drugTypeClick.itemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public interface DrugTypeClick {
        void itemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
