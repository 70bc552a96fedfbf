/*
 * Draws each string as a RoundTextView chip. The chip at index choose gets the selected text and
 * fill colours, and every other chip gets the plain ones. A tap calls setChoose, which redraws all
 * chips, then tells the registered onMenuListener the position together with the type given at
 * construction, so one listener can serve several chip rows. A null list shows no chips.
 */
package com.velbera.module_home.ui.adapter.hospital;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.List;

/**
 * Single-choice chip row of a hospital: its branches (type 2) or one branch's outpatient time keys
 * (type 1). The first chip starts selected; a tap selects it and reports (position, type).
 */
public class HospitalLocationChooseAdapter extends RecyclerView.Adapter<HospitalLocationChooseAdapter.ViewHolder> {
    private Context mContext;
    private List<String> list;
    private int type;
    /**
     * Index of the highlighted chip, 0 at start; it is not checked against the list size, so a
     * value past the end leaves no chip highlighted.
     */
    private int choose = 0;
    /**
     * Optional; taps still move the highlight when none is set.
     */
    private onMenuListener listener;

    public HospitalLocationChooseAdapter(Context mContext, List<String> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(com.velbera.lib_base.R.layout.item_hospital_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both colour branches set text and fill on every bind, because a recycled holder may
        // still carry the other state.
        if (position == choose) {
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_2855C3));
            // The fill is set through the view's delegate rather than by setBackgroundColor on the
            // view itself.
            holder.mTvTitle.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_EAF0FF));
        } else {
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_666666));
            holder.mTvTitle.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_F8F8F8));
        }
        holder.mTvTitle.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight moves before the listener runs, so a listener that reads the
                // choice sees the new one. For example, tapping chip 2 of a type 1 row sets choose
                // to 2 and then calls onMenuListener(2, 1).
                setChoose(position);
                if (listener != null) {
                    listener.onMenuListener(position, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Moves the highlight to the given chip without calling the listener.
     */
    public void setChoose(int choose) {
        this.choose = choose;
        // Redraws every chip, since both the old and the new choice change colour.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView mTvTitle;

        public ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(com.velbera.lib_base.R.id.tv_title);
        }
    }

    public interface onMenuListener {
        void onMenuListener(int position, int type);
    }

    public void setMenuListener(onMenuListener listener) {
        this.listener = listener;
    }
}
