/*
 * Shows years as a single-select list in a RecyclerView. setList supplies the year beans, and each
 * row's colors follow the bean's choose flag. Tapping a year that is not yet chosen makes it the
 * only chosen one, tells the listener its position and redraws all rows. Tapping the chosen year
 * leaves the flags alone. With a null listener, taps do nothing.
 */
package com.velbera.lib_base.adapter.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.List;

public class YearFilterAdapter extends RecyclerView.Adapter<YearFilterAdapter.ViewHolder> {

    private Context context;
    private List<HealthFilterTimeBean.DataDTO> list;
    private OnListener listener;

    public YearFilterAdapter(Context context, OnListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<HealthFilterTimeBean.DataDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_year,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Concatenating with an empty string turns the year into text, so setText gets a string
        // whatever type getYear returns.
        holder.tvYear.setText(""+list.get(position).getYear());
        if(list.get(position).isChoose()){
            // The background is set through the RoundTextView's delegate. Chosen years get white
            // with color_2855C3 text, and the others get color_FAFAFA with black text.
            holder.tvYear.getDelegate().setBackgroundColor(context.getColor(R.color.white));
            holder.tvYear.setTextColor(context.getColor(R.color.color_2855C3));
        }else {
            holder.tvYear.getDelegate().setBackgroundColor(context.getColor(R.color.color_FAFAFA));
            holder.tvYear.setTextColor(context.getColor(R.color.black));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){

                    // Clicking an already chosen year neither clears it nor calls onChoose, so
                    // once any year is chosen one always stays chosen.
                    if(!list.get(position).isChoose()){
                        // Walks the whole list so that exactly one flag is true afterwards, e.g.
                        // tapping position 2 of 4 leaves only index 2 chosen.
                        for (int i = 0;i<list.size();i++){
                            if(i == position){
                                list.get(i).setChoose(true);
                            }else {
                                list.get(i).setChoose(false);
                            }
                        }
                        listener.onChoose(position);
                    }

                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RoundTextView tvYear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvYear = itemView.findViewById(R.id.tv_year);
        }
    }


    public interface OnListener{
        void onChoose(int position);
    }
}
