/*
 * Shows map point-of-interest search results as rows with a name line and a location line, and
 * hands a tapped result to one registered listener. setList swaps in a new list and redraws every
 * row. A null or empty list shows no rows. The listener is optional, and taps do nothing until one
 * is set.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.velbera.module_home.R;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class SearchPoiAdapter extends RecyclerView.Adapter<SearchPoiAdapter.ViewHolder> {

    /**
     * The result rows. This may be null, which getItemCount treats as an empty list.
     */
    private List<PoiInfo> list;
    private Context context;

    public SearchPoiAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<PoiInfo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(context).inflate(R.layout.item_search_poi, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // City, address and area are joined with no separator, in that order: city "A", address
        // "B1" and area "C" show as "AB1C".
        holder.subName.setText(list.get(position).getCity() + list.get(position).getAddress() + list.get(position).getArea());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the full PoiInfo for the position captured when this row was bound,
                    // not just its index.
                    listener.OnListener(list.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so the RecyclerView never calls onBindViewHolder on it.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name,subName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            subName = itemView.findViewById(R.id.sub_name);
        }
    }

    public interface onListener {
        void OnListener(PoiInfo model);
    }

    /**
     * Stays null until setListener is called. Until then the click handler skips its call and a
     * tap has no effect.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
