/*
 * Shows one row per sub-item of a prenatal check report in a RecyclerView, each with its name, an
 * optional annotation button and either a description text or a nested list. Binding only reads
 * the list handed to the constructor and never changes it. Taps on the annotation are passed out
 * as the row position through the listener set with setOnItemClickListener. That listener is read
 * at click time, so it may be set before or after rows are bound.
 */
package com.velbera.module_home.ui.adapter.ai.prenatal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.List;

public class PrenatalProjectDetailAdapter extends RecyclerView.Adapter<PrenatalProjectDetailAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor; it may be null, and then getItemCount reports zero
     * rows.
     */
    private List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> allPrenatal;
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public PrenatalProjectDetailAdapter(Context context, List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> allPrenatal) {
        this.mContext = context;
        this.allPrenatal = allPrenatal;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ai_prenatal_important, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips all binding for that row.
        if (allPrenatal.get(position) != null) {
            holder.tvProjectName.setText(allPrenatal.get(position).getItemName());
            // The annotation button appears only when the item has indicator data; an empty or
            // null string hides it.
            holder.tvAnnotation.setVisibility(StringUtils.isEmpty(allPrenatal.get(position).getIndicatorData()) ? View.GONE : View.VISIBLE);

            holder.tvAnnotation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; with none set, the tap is ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            // A non-empty description wins over the nested list. For example, a description of "x"
            // shows that text and hides rvList, while a null description shows rvList built from
            // the item's own sub-list instead.
            if (!StringUtils.isEmpty(allPrenatal.get(position).getDescription())) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.rvList.setVisibility(View.GONE);
                holder.tvContent.setText(allPrenatal.get(position).getDescription());
            } else {
                holder.tvContent.setVisibility(View.GONE);
                holder.rvList.setVisibility(View.VISIBLE);
                // A fresh layout manager and tips adapter are created on every bind that reaches
                // this branch, so a recycled holder does not keep the previous row's nested items
                // here.
                holder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
                holder.rvList.setAdapter(new AiPrenatalTipsAdapter(mContext, null, allPrenatal.get(position).getSubList(), 2));
            }
        }
    }

    @Override
    public int getItemCount() {
        return allPrenatal != null && allPrenatal.size() > 0 ? allPrenatal.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView tvProjectName;
        private TextView tvContent, tvAnnotation;
        private RecyclerView rvList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProjectName = itemView.findViewById(R.id.tv_project_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            rvList = itemView.findViewById(R.id.rv_list);
            tvAnnotation = itemView.findViewById(R.id.tv_annotation);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
