/*
 * Shows one row per department name from a list of DataDTO beans and lets the user pick one. The
 * pick is kept on the beans through isChoose, so it lives in the list the caller passed in, and a
 * list given to setDataBeanList shows whatever flags its beans already carry. A click clears the
 * flag on every bean, sets it on the clicked one, redraws all rows and then reports the bean id
 * and position to the listener if one is set.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.disease.DiseaseCrowdBean;
import com.velbera.lib_base.R;

import java.util.List;

public class DiseaseCrowdAdapter extends RecyclerView.Adapter<DiseaseCrowdAdapter.ViewHolder> {
    private Context mContext;
    private List<DiseaseCrowdBean.DataDTO> dataBeanList;
    private onDiseaseChildListener listener;
    public DiseaseCrowdAdapter(Context context, List<DiseaseCrowdBean.DataDTO> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;

    }
    /**
     * Keeps the caller's list by reference and resets no flag, so a bean already marked chosen
     * shows as picked.
     */
    public void setDataBeanList(List<DiseaseCrowdBean.DataDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_disease_first also serves DiseaseFirstAdapter, which uses its arrow and nested
        // list; this adapter hides both on every bind.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_disease_first, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvTitle.setText(dataBeanList.get(position).getDepart());
        holder.rvChild.setVisibility(View.GONE);
        holder.imgMore.setVisibility(View.GONE);

        // The picked row gets the white background and color_2855C3 text, the others color_F2F2F2
        // and color_C7000000; both branches set both values so recycled rows lose their old
        // styling.
        if (dataBeanList.get(position).isChoose()){
            holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.module_home.R.color.white));
            holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.module_home.R.color.color_2855C3));
        }else {
            holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.jieyi.module_popular.R.color.color_F2F2F2));
            holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_C7000000));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every bean first keeps at most one chosen; picking row 2 after row 0
                // leaves only row 2 marked.
                dataBeanList.forEach(id->id.setChoose(false));
                dataBeanList.get(position).setChoose(true);
                notifyDataSetChanged();

                // The selection is updated even with no listener; only the callback is skipped.
                if (listener != null) listener.OnDiseaseChildListener(dataBeanList.get(position).getId(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (dataBeanList != null && dataBeanList.size() > 0) ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private ImageView imgMore;
        private RecyclerView rvChild;
        private LinearLayout llPar;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            imgMore = itemView.findViewById(R.id.img_down_more);
            rvChild = itemView.findViewById(R.id.rv_first_child);
            llPar = itemView.findViewById(R.id.rl_par);
        }
    }

    public void setDiseaseFirstListener(onDiseaseChildListener listener) {
        this.listener = listener;
    }
    public interface onDiseaseChildListener{
        void OnDiseaseChildListener(int id,int position);
    }
}
