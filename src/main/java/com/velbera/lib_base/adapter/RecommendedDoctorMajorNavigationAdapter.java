/*
 * Shows a list of text labels as single-choice menu items and keeps a parallel list of Boolean
 * flags that marks the selected one. The constructor and setList both rebuild the flags so that
 * the first label starts selected. onBindViewHolder paints a selected row with white text on
 * color_2855C3 and any other row with black text on a transparent background. A click clears every
 * flag, sets the one for the tapped position, reports the position through onMenuListener and then
 * rebinds every row.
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

public class RecommendedDoctorMajorNavigationAdapter extends RecyclerView.Adapter<RecommendedDoctorMajorNavigationAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Labels are shown in list order; a null list makes getItemCount report zero rows.
     */
    private List<String> list;

    //记录位置
    private List<Boolean> selectedList;
    private onMenuListener listener;

    /**
     * The flags are sized to match the labels: for three labels they become true, false, false. A
     * null or empty list leaves the flags empty.
     */
    public RecommendedDoctorMajorNavigationAdapter(Context mContext, List<String> list) {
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
     * Replaces the labels and moves the selection back to the first item, dropping any earlier
     * choice, then redraws every row.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_major_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // When a position has no flag, binding is skipped and the row keeps whatever it last
        // showed.
        if(position>=selectedList.size()){
            return;
        }
        if(selectedList.get(position)){
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext,com.velbera.lib_base.R.color.white));
            holder.mTvType.getDelegate().setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_2855C3));
        }else{
            holder.mTvType.setTextColor(ContextCompat.getColor(mContext,com.velbera.lib_base.R.color.black));
            holder.mTvType.getDelegate().setBackgroundColor(mContext.getColor(dev.utils.R.color.transparent));
        }
        holder.mTvType.setText(list.get(position));

        // The position captured here is the one at bind time; each click calls
        // notifyDataSetChanged, so rows are rebound with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection only moves when a listener has been set; with no listener, taps
                // change nothing.
                if(listener!=null){
                    // Clearing every flag before setting one means exactly one item is marked
                    // after a click.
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
     * Receives the tapped index after the flags are updated and before the rows are redrawn.
     */
    public interface onMenuListener{
        void onMenuListener(int position);
    }

    public void setMenuListener(onMenuListener listener){
        this.listener=listener;
    }
}
