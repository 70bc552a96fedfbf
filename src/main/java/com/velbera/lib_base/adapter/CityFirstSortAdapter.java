/*
 * Shows a vertical list of FilterBean names. Each bean's click flag decides the row's text colour
 * and background. A tap sets the flag on the tapped bean only, clears it on all the others,
 * redraws the list and reports the position. This happens only when a listener is registered.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.lib_base.R;

import java.util.List;

public class CityFirstSortAdapter extends RecyclerView.Adapter<CityFirstSortAdapter.ViewHolder> {
    private Context mContext;
    private List<FilterBean> mCityList;
    private onListener listener;

    public CityFirstSortAdapter(Context mContext, List<FilterBean> mCityList) {
        this.mContext = mContext;
        // The list is stored by reference, so the click flags changed here are visible to the
        // caller's list.
        this.mCityList = mCityList;
    }

    public void setCityList(List<FilterBean> mCityList) {
        this.mCityList = mCityList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_first_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The selection lives in the beans, not in the adapter, so a caller can preselect a row by
        // setting its flag before binding.
        if (mCityList.get(position).isClick()) {
            holder.tv_id.setTextColor(mContext.getColor(R.color.color_2855C3));
            holder.itemView.setBackgroundColor(mContext.getColor(R.color.white));
        } else {
            holder.tv_id.setTextColor(mContext.getColor(R.color.color_000000));
            holder.itemView.setBackgroundColor(mContext.getColor(R.color.color_F1F1F1));
        }
        holder.tv_id.setText(mCityList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes nothing, not even the highlight.
                if (listener != null) {
                    // Clearing every flag first leaves exactly one set. For example, tapping row 2
                    // of four gives false, false, true, false.
                    for (int i = 0; i < mCityList.size(); i++) {
                        mCityList.get(i).setClick(false);
                    }
                    mCityList.get(position).setClick(true);
                    // The flags are updated and the redraw is requested before the callback, so
                    // the listener already sees the new selection in the list.
                    notifyDataSetChanged();
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return mCityList != null && mCityList.size() > 0 ? mCityList.size() : 0;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_id;
        View view_id;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            this.view_id = (View) itemView.findViewById(R.id.view_id);
        }
    }
}
