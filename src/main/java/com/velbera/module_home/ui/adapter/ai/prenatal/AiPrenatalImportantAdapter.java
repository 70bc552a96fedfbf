/*
 * Binds prenatal check report items into rows, each showing the item name and then either a text
 * description or, when the description is empty, a nested list of its sub-items drawn by
 * AiPrenatalTipsAdapter in its sub-list mode. An annotation view appears only when the item has
 * indicator data. Tapping it reports the row position to the listener set through
 * setOnItemClickListener. With no listener set, taps do nothing.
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

public class AiPrenatalImportantAdapter extends RecyclerView.Adapter<AiPrenatalImportantAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list reference as given, so later changes to that list show after a
     * notify call; null or empty gives zero rows.
     */
    private List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO> allPrenatal;
    private OnItemClickListener onItemClickListener;

    public AiPrenatalImportantAdapter(Context mContext, List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO> allPrenatal) {
        this.mContext = mContext;
        this.allPrenatal = allPrenatal;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ai_prenatal_important, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry is left unbound.
        if (allPrenatal.get(position) != null) {
            holder.tv_project_name.setText(allPrenatal.get(position).getItemName());
            // The annotation is shown only when indicator data is non-empty; StringUtils.isEmpty
            // treats null and "" alike.
            holder.tvAnnotation.setVisibility(StringUtils.isEmpty(allPrenatal.get(position).getIndicatorData()) ? View.GONE : View.VISIBLE);
            holder.tvAnnotation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // A non-empty description takes precedence and hides the nested list. Otherwise the
            // description view is hidden and a new tips adapter is built for this row's sub-list.
            // That adapter gets type 2 and a null question list, so its sub-list branch is the one
            // used.
            if (!StringUtils.isEmpty(allPrenatal.get(position).getDescription())) {
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.rv_list.setVisibility(View.GONE);
                holder.tv_content.setText(allPrenatal.get(position).getDescription());
            } else {
                holder.tv_content.setVisibility(View.GONE);
                holder.rv_list.setVisibility(View.VISIBLE);
                AiPrenatalTipsAdapter adapter = new AiPrenatalTipsAdapter(
                        mContext,
                        null,
                        allPrenatal.get(position).getSubList(),
                        2);
                holder.rv_list.setLayoutManager(new LinearLayoutManager(mContext));
                holder.rv_list.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list returns 0 instead of failing, and an empty one also yields 0.
        return allPrenatal != null && allPrenatal.size() > 0 ? allPrenatal.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView tv_project_name;
        private TextView tv_content;
        private RecyclerView rv_list;
        private TextView tvAnnotation;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            rv_list = itemView.findViewById(R.id.rv_list);
            tvAnnotation = (TextView) itemView.findViewById(R.id.tv_annotation);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the row whose annotation was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
