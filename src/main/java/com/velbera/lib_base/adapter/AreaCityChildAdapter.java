/*
 * Shows a vertical list of city names and colours the row whose text equals the chosen name
 * differently from the rest. Tapping a row makes its text the chosen name, redraws every row so
 * the highlight moves, and then passes the name and index to the registered listener. The chosen
 * name has to be non-null, because binding calls equals on it.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.R;

import java.util.List;

public class AreaCityChildAdapter extends RecyclerView.Adapter<AreaCityChildAdapter.ViewHolder> {
    private List<String> dataBeanList;
    private Context mContext;
    private onDiseaseChildListener listener;
    private String chooseName;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up after
     * the next notify.
     */
    public AreaCityChildAdapter(Context mContext, List<String> dataBeanList, String chooseName) {
        this.mContext = mContext;
        this.dataBeanList = dataBeanList;
        this.chooseName = chooseName;
    }

    public void setDataBeanList(List<String> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_child_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvTitle.setText(dataBeanList.get(position));
        // Matching is by text, so if the list holds the same name twice, both rows are
        // highlighted. A null list entry never matches.
        if (chooseName.equals(dataBeanList.get(position))) {
            holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_2855C3));
        } else {
            holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_C7000000));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen name is updated before notifyDataSetChanged so that the rebind
                // colours the new row. The listener is called only after the highlight has moved.
                chooseName = dataBeanList.get(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.OnDiseaseChildListener(dataBeanList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so binding never reads from a missing list.
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    /**
     * Only one listener is kept, and each call replaces the one before. With none set, a tap still
     * moves the highlight.
     */
    public void setDiseaseFirstListener(onDiseaseChildListener listener) {
        this.listener = listener;
    }

    public interface onDiseaseChildListener {
        void OnDiseaseChildListener(String name, int posiotion);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llPar;
        private TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTvTitle = (TextView) itemView.findViewById(R.id.title);
            this.llPar = itemView.findViewById(R.id.ll_par);
        }
    }
}
