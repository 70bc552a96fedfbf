/*
 * Lists department entries as tappable rows styled by each entry's isChoose flag. Chosen rows get
 * a white background with color_2855C3 text, and the rest get a grey background with darker text.
 * The adapter never sets isChoose itself. A tap asks for a full redraw, then passes the entry's id
 * and position to the registered listener, where selection can be changed.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.disease.DiseaseFirstELBean;
import com.velbera.lib_base.R;

import java.util.List;

public class DiseaseFirstChildAdapter extends RecyclerView.Adapter<DiseaseFirstChildAdapter.ViewHolder> {

    private onDiseaseChildListener listener;
    private List<DiseaseFirstELBean.DataDTO.DepartmentStdVO> dataBeanList;
    private Context mContext;

    /**
     * Holds the caller's list object as given, so the caller's later edits appear on the next
     * redraw.
     */
    public DiseaseFirstChildAdapter(Context mContext, List<DiseaseFirstELBean.DataDTO.DepartmentStdVO> data) {
        this.mContext = mContext;
        dataBeanList = data;
    }

    public void setDataBeanList(List<DiseaseFirstELBean.DataDTO.DepartmentStdVO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_first_child_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvTitle.setText(dataBeanList.get(position).getDepart());

        if (dataBeanList.get(position).isChoose()) {
            holder.llPar.setBackgroundColor(mContext.getColor(R.color.white));
            holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_2855C3));
        } else {
            holder.llPar.setBackgroundColor(mContext.getColor(R.color.color_F2F2F2));
            holder.mTvTitle.setTextColor(mContext.getColor(R.color.color_C7000000));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rebind this asks for runs on a later layout pass, so isChoose flags the
                // listener changes during this same click are already set when rows redraw.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.OnDiseaseChildListener(dataBeanList.get(position).getId(),position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder never indexes a
        // null list.
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private LinearLayout llPar;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.title);
            llPar = itemView.findViewById(R.id.ll_par);
        }
    }

    /**
     * Optional callback; while it is null, a tap still redraws but reports nothing.
     */
    public void setDiseaseFirstListener(onDiseaseChildListener listener) {
        this.listener = listener;
    }

    public interface onDiseaseChildListener {
        void OnDiseaseChildListener(int index, int position);
    }
}
