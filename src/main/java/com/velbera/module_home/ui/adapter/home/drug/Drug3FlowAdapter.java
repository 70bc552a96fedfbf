/*
 * Shows a list of strings as tappable tags, each on a light rounded background, and reports the
 * tapped tag's index to one listener. The strings are fixed at construction because there is no
 * setter. ExpandableDrugMolecularFormulaAdapter builds a new instance with fresh strings each time
 * it binds its grid.
 */
package com.velbera.module_home.ui.adapter.home.drug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.module_home.R;

import java.util.List;

public class Drug3FlowAdapter extends RecyclerView.Adapter<Drug3FlowAdapter.MyViewHolder> {

    private List<String> dataList;
    private Context mContext;

    public Drug3FlowAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.dataList = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug3_flow, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String item = dataList.get(position);
        holder.textView.setText(item);
        // The background is rebuilt on every bind. It uses a 4dp corner radius, converted to
        // pixels for the screen density, filled with the light base color from the shared resource
        // module.
        holder.textView.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4), mContext.getColor(com.velbera.lib_base.R.color.color_F5F7FB)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Only the index is reported. The listener resolves it against its own data,
                    // so that data must be in the same order as the strings given here.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per string in the list passed to the constructor.
        return dataList.size();
    }

    public interface onListener {
        void OnListener(int position);
    }

    /**
     * Stays null until setListener is called. Until then a tap reports nothing.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
