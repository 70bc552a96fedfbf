/*
 * Shows name and value pairs from a held list, one text row per pair, with no click handling. The
 * list given to the constructor or setDataBeanList is kept by reference and addDataBeanList
 * appends into it. Both calls redraw every row, and a null list counts as zero rows.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.doctor.PatientActionBean;
import com.velbera.jieyi.module_my.R;

import java.util.ArrayList;
import java.util.List;

public class PatientActionChildAdapter extends RecyclerView.Adapter<PatientActionChildAdapter.ViewHolder> {
    private List<PatientActionBean.DataDTO.ValueDTO> dataBeanList = new ArrayList<>();
    private Context mContext;

    public PatientActionChildAdapter(Context context, List<PatientActionBean.DataDTO.ValueDTO> list) {
        mContext = context;
        // The caller's list replaces the ArrayList from the field initializer.
        dataBeanList = list;
    }

    public void setDataBeanList(List<PatientActionBean.DataDTO.ValueDTO> list) {
        dataBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * Adds into the currently held list, which is the caller's object, and then redraws all rows.
     */
    public void addDataBeanList(List<PatientActionBean.DataDTO.ValueDTO> list) {
        dataBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chi_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(dataBeanList.get(position).getName());
        holder.tvValue.setText(dataBeanList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty one give 0 rows.
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    /**
     * Caches the title and value text views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvValue;

        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_child_title);
            tvValue = view.findViewById(R.id.tv_title_value);

        }
    }
}
