/*
 * Shows filter groups, each a title above a flow of tag chips built from that group's data list,
 * and allows at most one chosen chip per group. setList stores the caller's list and redraws.
 * onBindViewHolder inflates one chip per entry and colours it from the entry's isChoose flag. A
 * chip tap changes the flags on the shared bean objects, reports the group and chip indexes
 * through OnListener, then redraws every row so the colours follow. getList returns that same
 * list, so selections are read back from the beans the caller passed in.
 */
package com.velbera.jieyi.module_my.ui.adapter.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class AddRecoredsFilterSingleNewAdapter extends RecyclerView.Adapter<AddRecoredsFilterSingleNewAdapter.ViewHolder>{

    private Context context;
    private List<HealthFilterBean.DataDTO.SingleDTO> list;
    private OnListener listener;
    /**
     * Reused for the chip views; onCreateViewHolder builds its own inflater from context instead.
     */
    private LayoutInflater mInflater;


    public AddRecoredsFilterSingleNewAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
        mInflater = LayoutInflater.from(context);


    }


    /**
     * Keeps the reference without copying it and redraws all rows; a null list gives zero rows
     * through getItemCount.
     */
    public void setList(List<HealthFilterBean.DataDTO.SingleDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_multi_par,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        holder.tvFilterTitle.setText(list.get(position).getTitle() );

        // A fresh chip list is built on every bind and handed to setChildren, so the chips always
        // come from the group at this position.
        List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> healthLiverFunctionDTO = list.get(position).getData();

        //创建View集合
        List<View> view = new ArrayList<>();
        //遍历标签列表
        for(int i=0; i<healthLiverFunctionDTO.size();i++){
            //item_health_filter为每个标签的布局
            View v= mInflater.inflate(com.velbera.lib_base.R.layout.item_health_filter,holder.customFlowLayout,false);
            RoundTextView tvName = v.findViewById(com.velbera.lib_base.R.id.tv_filter_name);
            tvName.setText(healthLiverFunctionDTO.get(i).getDictLabel()+"");

            // Each branch sets both the fill and the text colour, so a chip never keeps the other
            // state's look.
            if(healthLiverFunctionDTO.get(i).isChoose()){
                tvName.getDelegate().setBackgroundColor(context.getColor(R.color.color_2855C3));
                tvName.setTextColor(context.getColor(R.color.white));
            }else {
                tvName.getDelegate().setBackgroundColor(context.getColor(R.color.color_EAEAEA));
                tvName.setTextColor(context.getColor(R.color.color_707070));
            }

            // The anonymous listener can only capture effectively final locals, hence this copy of
            // i.
            int finalI = i;
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored and no flag changes.
                    if (listener != null){
                        // Tapping the chip that is already chosen clears it, so a group can end
                        // with nothing chosen.
                        if (healthLiverFunctionDTO.get(finalI).isChoose()){
                            healthLiverFunctionDTO.get(finalI).setChoose(false);
                        }else {
                            // Otherwise every chip in this group is cleared before the tapped one
                            // is set, which keeps at most one chosen; other groups are untouched.
                            // E.g. chips 0 to 3 with chip 1 chosen, tap chip 3: all become false,
                            // chip 3 becomes true, then onChoose(position, 3).
                            healthLiverFunctionDTO.stream().forEach(lt -> lt.setChoose(false));
                            healthLiverFunctionDTO.get(finalI).setChoose(true);
                        }
                        listener.onChoose(position,finalI);
                        // Redrawing everything rebinds this group so the chip colours match the
                        // changed flags.
                        notifyDataSetChanged();
                    }
                }
            });

            view.add(v);
        }

        holder.customFlowLayout.setChildren(view);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Called after the flags are already updated, with the group index and the chip index inside
     * that group.
     */
    public interface OnListener{
        void onChoose(int parPosition, int childPosition);
    }


    public List<HealthFilterBean.DataDTO.SingleDTO> getList() {
        return list;
    }

    /**
     * Holds the group title and the flow container that receives the chips.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvFilterTitle;
        CustomFlowLayout customFlowLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFilterTitle = itemView.findViewById(R.id.tv_title);
            customFlowLayout = itemView.findViewById(R.id.customFlowLayout);

        }
    }

}
