/*
 * Renders a list of expandable groups, where each row shows a key as its title and, when that
 * group's open flag is set, a nested vertical list of the group's values driven by
 * PatientActionChildAdapter. Tapping a row flips the group's open flag on the data object itself
 * and redraws every row, so the expanded or collapsed state lives in the data list rather than in
 * the views. The list given to the constructor or to setDataBeanList is held by reference, and
 * addDataBeanList appends into that same list.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.doctor.PatientActionBean;
import com.velbera.jieyi.module_my.R;

import java.util.ArrayList;
import java.util.List;

public class PatientActionParAdapter extends RecyclerView.Adapter<PatientActionParAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The empty initializer is replaced by whatever the constructor receives, so appends later go
     * into the caller's list.
     */
    private List<PatientActionBean.DataDTO> dataBeanList = new ArrayList();

    public PatientActionParAdapter(Context context, List<PatientActionBean.DataDTO> dataBeanList) {
        mContext = context;
        this.dataBeanList = dataBeanList;
    }

    public void setDataBeanList(List<PatientActionBean.DataDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held and redraws all rows, so setDataBeanList or the
     * constructor must have supplied a non-null list first.
     */
    public void addDataBeanList(List<PatientActionBean.DataDTO> dataBeanList) {
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView imgTag;
        private RecyclerView rvList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_par_title);
            imgTag = itemView.findViewById(R.id.img_tag);
            rvList = itemView.findViewById(R.id.rv_list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_par_action, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PatientActionParAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String key = dataBeanList.get(position).getKey();
        boolean open = dataBeanList.get(position).isOpen();
        // The group's values feed the nested list only when the row is open.
        List<PatientActionBean.DataDTO.ValueDTO> value = dataBeanList.get(position).getValue();
        holder.tvName.setText(key);
        if (open) {
            holder.imgTag.setImageResource(R.mipmap.icon_action_up);
            holder.rvList.setVisibility(View.VISIBLE);
            // A fresh child adapter and layout manager are built on every bind of an open row, so
            // the nested list always reflects the current getValue contents after a redraw.
            PatientActionChildAdapter adapter = new PatientActionChildAdapter(mContext, value);
            holder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvList.setAdapter(adapter);
        } else {
            holder.imgTag.setImageResource(R.mipmap.icon_action_down);
            // GONE hides the nested list and frees its space; any child adapter set by an earlier
            // bind stays attached but out of sight.
            holder.rvList.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the open flag of the item at this bind position; notifyDataSetChanged then
                // rebinds every row so the arrow icon and nested list follow the new flag.
                dataBeanList.get(position).setOpen(!dataBeanList.get(position).isOpen());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null list yields zero rows instead of throwing.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            size = dataBeanList.size();
        }
        return size;
    }
}
