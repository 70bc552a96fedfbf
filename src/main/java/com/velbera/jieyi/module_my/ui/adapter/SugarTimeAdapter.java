/*
 * Renders meal-time labels as a single-choice chip row: a chosen item gets a blue background with
 * white text, and every other item a light grey background with grey text. A tap clears the choose
 * flag on all items, sets it on the tapped one and redraws all rows, so exactly one item is chosen
 * after any tap. The selection state is stored on the data objects, and setData1 swaps the list
 * reference with no notify call of its own.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.health.SugarListBean;
import com.velbera.jieyi.module_data.health.SugarTimeBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 血糖的三餐适配器
 */
public class SugarTimeAdapter extends RecyclerView.Adapter<SugarTimeAdapter.ViewHolder> {

    private Context context;
    private List<SugarTimeBean.DataDTO> data1;
    private SugarListBean.DataDTO itemBean;

    public SugarTimeAdapter(Context context) {
        this.context = context;
        this.data1 = new LinkedList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sugar_time, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvName.setText(data1.get(position).getLabel());
        if (data1.get(position).isChoose()) {
            // The background color is set through the view's delegate, and the text color is set
            // on the view directly.
            holder.tvName.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_2855C3));
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvName.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F3F3F3));
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }

        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first is what keeps the choice single: only the tapped item
                // can be left chosen.
                data1.forEach(x -> {
                    x.setChoose(false);
                });
                // The flag was just cleared, so negating it always yields true; tapping the chosen
                // item keeps it chosen rather than deselecting it.
                data1.get(position).setChoose(!data1.get(position).isChoose());
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    /**
     * Replaces the list reference only, so the rows change on screen after the caller triggers a
     * redraw.
     */
    public void setData1(List<SugarTimeBean.DataDTO> data1) {
        this.data1 = data1;
    }

    public void setItemBean(SugarListBean.DataDTO itemBean) {
        this.itemBean = itemBean;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundTextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
