/*
 * Renders text labels as a single-choice navigation list backed by a Boolean flag for each
 * position, with the first label selected by default. Both the constructor and setList rebuild the
 * flags from the labels. Binding uses color_2855C3 text on color_EAF0FF for the selected row and
 * color_666666 text on color_F8F8F8 for the others, inflated from item_hospital_choose. Tapping a
 * row moves the single selection to it, notifies the onMenuListener and redraws the whole list.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecommendedDoctorNavigationAdapter extends RecyclerView.Adapter<RecommendedDoctorNavigationAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Source of the label text; getItemCount treats null and empty alike, as zero rows.
     */
    private List<String> list;

    //记录位置
    private List<Boolean> selectedList;
    private onMenuListener listener;

    /**
     * Builds one flag per label with only index 0 true; for example, two labels give true, false.
     */
    public RecommendedDoctorNavigationAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
        selectedList=new ArrayList<>();
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                selectedList.add(i==0);
            }
        }
    }

    /**
     * Swaps in new labels and resets the selection to the first entry, so a previous choice is not
     * kept. The full redraw then applies the new colours.
     */
    public void setList(List<String> list){
        this.list = list;
        selectedList=new ArrayList<>();
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                selectedList.add(i==0);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Positions with no matching flag are left unbound rather than read out of range.
        if(position>=selectedList.size()){
            return;
        }
        if(selectedList.get(position)){
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext,com.velbera.lib_base.R.color.color_2855C3));
            holder.mTvType.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_EAF0FF));
        }else{
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext,com.velbera.lib_base.R.color.color_666666));
            holder.mTvType.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_F8F8F8));
        }

        holder.mTvType.setText(list.get(position));

        // The tap handler closes over the position from this bind; notifyDataSetChanged after each
        // tap rebinds all rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap is ignored entirely and the selection does not change.
                if(listener!=null){
                    // Resetting all flags first keeps the single-selection rule: after the tap,
                    // only the tapped index is true.
                    Collections.fill(selectedList, false);
                    selectedList.set(position,true);
                    listener.onMenuListener(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView mTvType;

        public ViewHolder(View view) {
            super(view);
            mTvType = view.findViewById(R.id.tv_title);

        }
    }


    /**
     * Callback with the index of the newly selected label.
     */
    public interface onMenuListener{
        void onMenuListener(int position);
    }

    public void setMenuListener(onMenuListener listener){
        this.listener=listener;
    }
}
