/*
 * Single-choice list of text chips: the selected chip gets a blue background with white text, and
 * the others get grey with black. The selection is kept in isClicks, a boolean list parallel to
 * list with at most one true value. setList and setChooseIndex rebuild it from chooseIndex, while
 * a tap rebuilds it from the tapped position and reports that position through
 * OnListener.onChoose. setChooseIndex reads list, so setList has to be called first.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterSingleAdapter extends RecyclerView.Adapter<FilterSingleAdapter.ViewHolder>{

    private Context context;
    private List<String> list;
    /**
     * Must stay the same size as list, because onBindViewHolder indexes both with the same
     * position.
     */
    private List<Boolean> isClicks;
    private OnListener listener;
    /**
     * -1 matches no index, so every chip starts unselected.
     */
    private int chooseIndex = -1;

    public FilterSingleAdapter(Context context,OnListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<String> list) {
        this.list = list;
        isClicks = new ArrayList<>();

        // For example, chooseIndex 2 with four items gives [false, false, true, false]; an index
        // outside the list leaves all false.
        for (int i=0;i<list.size();i++){
            if(chooseIndex == i){
                isClicks.add(true);
            }else{
                isClicks.add(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A tap does not update chooseIndex, so a later setList restores the selection from the last
     * value given here.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;

        isClicks = new ArrayList<>();

        for (int i=0;i<list.size();i++){
            if(chooseIndex == i){
                isClicks.add(true);
            }else{
                isClicks.add(false);
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterSingleAdapter.ViewHolder holder, int position){
        holder.tvName.setText(list.get(position));

        // Each bind sets both colours, so recycled chips take the correct look.
        if(isClicks.get(position)){
            // The background colour is set through the RoundTextView delegate.
            holder.tvName.getDelegate().setBackgroundColor(context.getColor(R.color.color_2855C3));
            holder.tvName.setTextColor(context.getColor(R.color.white));
        }else{
            holder.tvName.getDelegate().setBackgroundColor(context.getColor(R.color.color_EAEAEA));
            holder.tvName.setTextColor(context.getColor(R.color.black));
        }

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap neither changes the selection nor reports it.
                if(listener != null){
                    // A fresh all-false list of the same size drops the earlier selection before
                    // the tapped chip is marked.
                    isClicks = new ArrayList<>(Collections.nCopies(isClicks.size(), false));
                    isClicks.set(position,true);
                    // Every row is redrawn because the adapter does not track which chip was
                    // selected before.
                    notifyDataSetChanged();
                    listener.onChoose(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports 0 until setList has been called.
        return list==null?0:list.size();
    }

    public List<String> getList() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        RoundTextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnListener {
        void onChoose(int position);
    }
}
