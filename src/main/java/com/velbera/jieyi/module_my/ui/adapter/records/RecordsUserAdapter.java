/*
 * Shows health-profile users as cards and highlights the card at index current. setList sets the
 * list and the selected index without redrawing. The selection is a position, so it stays with the
 * row index and not with a particular user if the list changes. A tap stores the tapped position,
 * calls OnListener and redraws all cards so the highlight moves.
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

import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.List;

public class RecordsUserAdapter extends RecyclerView.Adapter<RecordsUserAdapter.ViewHolder>{

    private Context context;
    private List<HealthUserListBean.DataDTO> list;
    private OnListener listener;

    /**
     * Row index of the highlighted card. It is 0 by default, so the first card is highlighted
     * until setList or a tap changes it; an index outside the list highlights no card.
     */
    private int current;


    public RecordsUserAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Does not redraw, so new data shows only after a later notify or a tap.
     */
    public void setList(List<HealthUserListBean.DataDTO> list,int current) {
        this.list = list;
        this.current = current;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_records_user,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvUserName.setText(list.get(position).getName());
        // Adding an empty string turns the relation value into text, so a null shows as the word
        // null.
        holder.tvUserType.setText(list.get(position).getRelation()+"");
        // Builds the text as gender, a space, the age, then the fixed age suffix.
        holder.tvUserSex.setText(list.get(position).getGender()+" "+list.get(position).getAge()+"岁");

        // Each branch sets every styled property, so recycled cards never keep the other state's
        // look. The selected card gets a two-colour gradient and white text and tag border with
        // the background image hidden; the others get a flat fill, grey tones and the image shown.
        if (current == position){
            holder.imgNoChooseBg.setVisibility(View.GONE);
            holder.llPar.getDelegate().setBackgroundColorStartEnd(context.getColor(R.color.color_2855C3),context.getColor(R.color.color_9AB6FA));
            holder.tvUserName.setTextColor(context.getColor(R.color.white));
            holder.tvUserType.getDelegate().setStrokeColor(context.getColor(R.color.white));
            holder.tvUserType.setTextColor(context.getColor(R.color.white));
            holder.tvUserSex.setTextColor(context.getColor(R.color.white));
        }else {
            holder.imgNoChooseBg.setVisibility(View.VISIBLE);
            holder.llPar.getDelegate().setBackgroundColorStartEnd(context.getColor(R.color.color_F9F9F9),context.getColor(R.color.color_F9F9F9));
            holder.tvUserName.setTextColor(context.getColor(R.color.black));
            holder.tvUserType.getDelegate().setStrokeColor(context.getColor(R.color.color_B5B5B5));
            holder.tvUserType.setTextColor(context.getColor(R.color.color_B5B5B5));
            holder.tvUserSex.setTextColor(context.getColor(R.color.color_707070));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Stores the position before the callback and the redraw, so the highlight
                    // follows the tap.
                    current = position;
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
    }



    /**
     * Caches the card container, the unselected background image, the name, the type tag and the
     * gender and age line.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        RoundRelativeLayout llPar;
        ImageView imgNoChooseBg;
        TextView tvUserName;
        RoundTextView tvUserType;
        TextView tvUserSex;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llPar = itemView.findViewById(R.id.par);
            imgNoChooseBg = itemView.findViewById(R.id.img_no_choose_bg);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserType = itemView.findViewById(R.id.tv_user_type);
            tvUserSex = itemView.findViewById(R.id.tv_user_sex);
        }
    }
}
