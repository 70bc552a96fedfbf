/*
 * Shows filter options as chips, and each chip's selected state is stored in its FilterSecondBean
 * click flag. onBindViewHolder reads that flag to pick the style. A tap first checks the saved
 * location in the "location" preferences. With no saved location, the listener is asked for one
 * and nothing is toggled. Otherwise the tap toggles the flags, notifies the listener and redraws
 * the whole list.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

public class NearLocationAdapter extends RecyclerView.Adapter<NearLocationAdapter.ViewHolder> {
    private Context mContext;
    private List<FilterSecondBean> list;
    /**
     * When no listener is set, taps never change the selection.
     */
    private onMenuListener listener;


    public NearLocationAdapter(Context context, List<FilterSecondBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * A null list is tolerated because getItemCount then returns 0.
     */
    public void setList(List<FilterSecondBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_near_location, parent, false);
        NearLocationAdapter.ViewHolder viewHolder = new NearLocationAdapter.ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A selected chip gets bold blue text on a light fill with a 2dp blue border and 6dp
        // corners. An unselected chip gets normal black text on a grey fill with the same corners.
        if (list.get(position).isClick()) {
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext, R.color.color_2855C3));
            holder.mTvType.setTypeface(null, Typeface.BOLD);
            holder.mTvType.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(6), mContext.getColor(R.color.color_F0F4FF), mContext.getColor(R.color.color_2855C3), ConvertUtils.dp2px(2)));
        } else {
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.mTvType.setTypeface(null, Typeface.NORMAL);
            holder.mTvType.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(6), mContext.getColor(R.color.color_F4F4F4)));

        }
        holder.mTvType.setText(list.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String latitude = SharedPreferencesUtil.getString(mContext, "location", "locationLatitude", null);
                String longitude = SharedPreferencesUtil.getString(mContext, "location", "locationLongitude", null);
                // The location request happens only when both values are empty. If just one of
                // them is stored, the tap goes on to toggle.
                if (StringUtils.isEmpty(latitude) && StringUtils.isEmpty(longitude)) {
                    if (listener != null) {
                        listener.getInitLocation();
                    }
                } else {
                    if (listener != null) {
                        // With A, B and C where B is selected: tapping C clears all flags and sets
                        // C, and tapping C again clears it, leaving nothing selected. Taps
                        // therefore leave at most one chip selected.
                        if (list.get(position).isClick()) {
                            list.get(position).setClick(false);
                        } else {
                            list.stream()
                                    .forEach(dataDTO -> dataDTO.setClick(false));
                            list.get(position).setClick(true);
                        }
                        // The listener runs after the flags change, so it sees the new state. The
                        // full redraw is needed because the previously selected chip changes style
                        // too.
                        listener.onMenuListener(position);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives 0 for both a null list and an empty list.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_type);
        }
    }

    public void setMenuListener(onMenuListener listener) {
        this.listener = listener;
    }

    /**
     * onMenuListener gets the tapped position after the toggle. getInitLocation is called instead
     * when no location is stored.
     */
    public interface onMenuListener {
        public void onMenuListener(int position);

        public void getInitLocation();
    }
}
