/*
 * Lists baby profiles to switch between and marks the one whose id equals current. setList stores
 * the list and that id but does not redraw, so the rows change only on a later notify. A row tap
 * stores that row's id as current, informs OnListener and redraws, so only the matching row shows
 * the chosen icon. The edit button only passes its position to the listener.
 */
package com.velbera.jieyi.module_my.ui.adapter.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.user.BabyProfileListBea;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.List;

public class RecordsBabyUserSwitchAdapter extends RecyclerView.Adapter<RecordsBabyUserSwitchAdapter.ViewHolder>{

    private Context context;
    private List<BabyProfileListBea.DataDTO> list;
    private OnListener listener;

    /**
     * Holds a profile id, not a row index. It is 0 until setList runs, so no row is marked unless
     * a profile has id 0.
     */
    private int current;



    public RecordsBabyUserSwitchAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * No notifyDataSetChanged here, unlike a row tap.
     */
    public void setList(List<BabyProfileListBea.DataDTO> list,int current) {
        this.list = list;
        this.current = current;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_records_baby,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Stage 1 shows a fixed label instead of the nickname.
        if (list.get(position).getStage() == 1){
            holder.tvUserName.setText("怀孕中");
        }else {
            holder.tvUserName.setText(list.get(position).getBabyNickname());
        }

        holder.tvUserAge.setText(list.get(position).getTime());
        GlideUtils.getInstance().loadImage(context,list.get(position).getHeadUrl(),holder.imgHead);


        // Because the match is by id, the mark stays on the same profile even if the list order
        // changes.
        if (current == list.get(position).getId()){
            holder.imgChoose.setImageResource(com.velbera.lib_base.R.mipmap.icon_add_baby_choose);
        }else {
            holder.imgChoose.setImageResource(com.velbera.lib_base.R.mipmap.icon_sex_un_choose);
        }


        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onEdit(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // current is updated before the redraw, so the new row gets the chosen icon
                    // and the old one loses it.
                    current = list.get(position).getId();
                    listener.onChoose(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnListener{
        void onChoose(int position);
        void onEdit(int position);
    }


    public List<BabyProfileListBea.DataDTO> getList() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvUserName;
        TextView tvUserAge;
        ImageView imgHead;
        RoundTextView tvEdit;
        ImageView imgChoose;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tv_name);
            tvUserAge = itemView.findViewById(R.id.tv_age);
            imgHead = itemView.findViewById(R.id.img_head);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            imgChoose = itemView.findViewById(R.id.img_choose);
        }
    }
}
