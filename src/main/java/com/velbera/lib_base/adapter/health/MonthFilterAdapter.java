/*
 * Shows months as a multi-select list in a RecyclerView. setList supplies the month beans, and
 * each row shows a formatted month plus a check mark driven by the bean's choose flag. A tap flips
 * that flag on the bean itself before telling the listener. The listener comes from the
 * constructor, and with a null listener taps change nothing.
 */
package com.velbera.lib_base.adapter.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.lib_base.R;

import java.util.List;

public class MonthFilterAdapter extends RecyclerView.Adapter<MonthFilterAdapter.ViewHolder>{

    private Context context;
    private List<HealthFilterTimeBean.DataDTO.MonthDTO> list;
    private OnListener listener;

    public MonthFilterAdapter(Context context, OnListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<HealthFilterTimeBean.DataDTO.MonthDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_month,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Each hyphen becomes 月 and 日 is appended, so "03-15" is shown as "03月15日".
        holder.tvMonth.setText(list.get(position).getMonth().replace("-","月")+"日");
        if(list.get(position).isChoose()){
            holder.imgChoose.setVisibility(View.VISIBLE);
        }else {
            holder.imgChoose.setVisibility(View.GONE);
        }

        // The click handler uses the position from this bind, so it relies on notifyDataSetChanged
        // rebinding rows after any list change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Flags are toggled independently, so any number of months can be chosen at
                    // once. The flag changes before onChoose, so the listener sees the new state.
                    list.get(position).setChoose(!list.get(position).isChoose());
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

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvMonth;
        ImageView imgChoose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
            imgChoose = itemView.findViewById(R.id.img_choose);
        }
    }

    public interface OnListener{
        void onChoose(int position);
    }

}
