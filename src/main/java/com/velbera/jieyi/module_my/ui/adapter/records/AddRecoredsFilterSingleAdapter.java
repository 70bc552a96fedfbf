/*
 * Shows groups of health filter options, each group a title above a flow layout of tags, with at
 * most one option chosen per group. Each bind inflates one tag per option, colours it by the
 * option's isChoose flag, and passes the tags to the flow layout. A tap updates the flags in the
 * shared data objects, reports the group and option indexes to OnListener, and redraws all groups.
 * Callers read the result back through getList.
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

public class AddRecoredsFilterSingleAdapter extends RecyclerView.Adapter<AddRecoredsFilterSingleAdapter.ViewHolder> {
    private Context context;
    /**
     * Created once in the constructor and reused to inflate every tag view.
     */
    private LayoutInflater mInflater;
    /**
     * Null until setList is called; getItemCount returns 0 in the meantime.
     */
    private List<HealthFilterBean.DataDTO.SingleDTO> list;
    private OnListener listener;

    public AddRecoredsFilterSingleAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<HealthFilterBean.DataDTO.SingleDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_par, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvFilterTitle.setText(list.get(position).getTitle());
        List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> healthLiverFunctionDTO = list.get(position).getData();
        List<View> lists = new ArrayList<>();
        // Tag views are built new on every bind, one per option in the group.
        for (int i = 0; i < healthLiverFunctionDTO.size(); i++) {
            View view = mInflater.inflate(com.velbera.lib_base.R.layout.item_health_filter, holder.customFlowLayout, false);
            RoundTextView tvFilterName = view.findViewById(com.velbera.lib_base.R.id.tv_filter_name);
            // Appending an empty string turns the label into text, so a null label shows as
            // "null".
            tvFilterName.setText(healthLiverFunctionDTO.get(i).getDictLabel() + "");
            // A chosen option gets the highlight background with white text; the others get the
            // grey background and darker grey text.
            if (healthLiverFunctionDTO.get(i).isChoose()) {
                tvFilterName.getDelegate().setBackgroundColor(context.getColor(R.color.color_2855C3));
                tvFilterName.setTextColor(context.getColor(R.color.white));
            } else {
                tvFilterName.getDelegate().setBackgroundColor(context.getColor(R.color.color_EAEAEA));
                tvFilterName.setTextColor(context.getColor(R.color.color_707070));
            }
            int finalI = i;
            tvFilterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing changes unless a listener is set.
                    if (listener != null) {
                        // Single choice: selecting one option clears the others
                        if (healthLiverFunctionDTO.get(finalI).isChoose()) {
                            healthLiverFunctionDTO.get(finalI).setChoose(false);
                        } else {
                            // Clears only this group's options; other groups keep their flags.
                            healthLiverFunctionDTO.stream().forEach(item -> item.setChoose(false));
                            healthLiverFunctionDTO.get(finalI).setChoose(true);
                        }
                        // Called after the flags are updated, so the listener reads the new state.
                        listener.onChoose(position, finalI);
                        // Rebinds every group so each tag's colour matches its flag.
                        notifyDataSetChanged();
                    }
                }
            });
            lists.add(view);
        }
        holder.customFlowLayout.setChildren(lists);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFilterTitle;
        CustomFlowLayout customFlowLayout;

        public ViewHolder(View view) {
            super(view);
            tvFilterTitle = view.findViewById(R.id.tv_title);
            customFlowLayout = view.findViewById(R.id.customFlowLayout);
        }
    }

    public List<HealthFilterBean.DataDTO.SingleDTO> getList() {
        return list;
    }

    public interface OnListener {
        /**
         * pos is the group's index in the list and finalI is the option's index within that group.
         */
        public void onChoose(int pos, int finalI);
    }
}
