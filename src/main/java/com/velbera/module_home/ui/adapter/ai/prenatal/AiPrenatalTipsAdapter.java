/*
 * Renders simple text rows in one of two modes fixed at construction. With type 1, each row shows
 * a string from the question list and hides the item-name view. With any other type, each row
 * shows a sub-item's name and description from the sub-list. The same type check drives both
 * onBindViewHolder and getItemCount, so only the list for the active mode is read.
 */
package com.velbera.module_home.ui.adapter.ai.prenatal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.module_home.R;

import java.util.List;

public class AiPrenatalTipsAdapter extends RecyclerView.Adapter<AiPrenatalTipsAdapter.ViewHolder> {

    private Context mContext;
    private List<String> aiQuestion;
    private List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> subList;
    /**
     * A value of 1 selects the question list; every other value selects the sub-list, as
     * AiPrenatalImportantAdapter does by passing 2.
     */
    private int type;

    public AiPrenatalTipsAdapter(
            Context mContext,
            List<String> aiQuestion,
            List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> subList,
            int type) {
        this.mContext = mContext;
        this.aiQuestion = aiQuestion;
        this.subList = subList;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ai_prenatal_tips, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (type == 1) {
            holder.tv_content.setText(aiQuestion.get(position));
            // The name view is hidden here and shown again in the other branch, so a reused holder
            // always gets its visibility reset.
            holder.tv_item_name.setVisibility(View.GONE);
        } else {
            holder.tv_item_name.setVisibility(View.VISIBLE);
            holder.tv_item_name.setText(subList.get(position).getItemName());
            holder.tv_content.setText(subList.get(position).getDescription());
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the active list, and a null or empty list yields 0, so the unused list may
        // be null.
        if (type == 1) {
            return aiQuestion != null && aiQuestion.size() > 0 ? aiQuestion.size() : 0;
        }
        return subList != null && subList.size() > 0 ? subList.size() : 0;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;
        private TextView tv_item_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
