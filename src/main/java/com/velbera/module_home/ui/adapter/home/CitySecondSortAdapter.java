/*
 * Shows a list of strings as a single-choice list: a parallel list of Boolean flags records which
 * row is picked, and the picked row gets an icon at the end of its text. A row click marks the
 * flags and redraws all rows, then passes the position and text to the listener.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySecondSortAdapter extends RecyclerView.Adapter<CitySecondSortAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    /**
     * Holds one flag per entry of mList, at the same index; at most one is true after a click.
     */
    private List<Boolean> isClicks;
    private onListener mListener;
    public CitySecondSortAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        isClicks = new ArrayList<>();
        // A null list leaves the flags empty, which matches the count of 0 from getItemCount.
        if (list != null) for (int i = 0; i < list.size(); i++) isClicks.add(false);
    }

    public void setList(List<String> list) {
        this.mList = list;
        isClicks = new ArrayList<>();
        // Starting every flag at false drops any earlier choice, so no row is marked after a new
        // list arrives.
        for (int i = 0; i < list.size(); i++) isClicks.add(false);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_city_first_sort, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position));
        // Rows are recycled, so both branches set the end drawable; without the else branch a
        // reused row would keep its old icon.
        if (isClicks.get(position)){
            Drawable imgSure = ContextCompat.getDrawable(mContext, com.velbera.module_home.R.mipmap.icon_second_city);
            imgSure.setBounds(0, 0, imgSure.getIntrinsicWidth(), imgSure.getIntrinsicHeight());
            holder.tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,  imgSure,null);
        }else  holder.tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, null,null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click changes nothing, not even the mark.
                if (mListener == null) return;
                // Example: with three rows and row 1 clicked, the flags become false, true, false.
                isClicks = new ArrayList<>(Collections.nCopies(isClicks.size(), false));
                isClicks.set(position,true);
                notifyDataSetChanged();
                mListener.OnListener(position,mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.velbera.module_home.R.id.tv_title);
        }
    }

    public void setListener(onListener mListener){
        this.mListener = mListener;
    }
    public interface onListener{
        void OnListener(int position, String data);
    }

}
