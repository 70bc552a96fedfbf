/*
 * Shows PrenatalAnnotation.DataDTO entries, each as a name, a range and an info text, with a
 * divider line under every entry except the last. The list given to the constructor is kept by
 * reference, not copied, and null entries still count as rows but get no data bound.
 */
package com.velbera.lib_base.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.PrenatalAnnotation;
import com.velbera.lib_base.R;

import java.util.List;

public class PrenatalAnnotationAdapter extends RecyclerView.Adapter<PrenatalAnnotationAdapter.ViewHolder> {

    private Context mContext;
    private List<PrenatalAnnotation.DataDTO> aiCallAnswer;

    public PrenatalAnnotationAdapter(Context mContext, List<PrenatalAnnotation.DataDTO> aiQuestion) {
        this.mContext = mContext;
        aiCallAnswer = aiQuestion;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prenatal_annotation, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null element is skipped instead of throwing NullPointerException; it still takes a
        // slot in getItemCount.
        if (aiCallAnswer.get(position) != null){
            holder.tvName.setText(aiCallAnswer.get(position).getName());
            holder.tvRange.setText(aiCallAnswer.get(position).getRange());
            holder.tvInfo.setText(aiCallAnswer.get(position).getInfo());

            // 最后一项不显示分割线
            if (aiCallAnswer.size() - 1 == position) {
                holder.line.setVisibility(View.GONE);
            }else{
                holder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return aiCallAnswer != null && aiCallAnswer.size() > 0 ? aiCallAnswer.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName,tvRange,tvInfo;
        private View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRange = itemView.findViewById(R.id.tv_range);
            tvInfo = itemView.findViewById(R.id.tv_info);
            line = itemView.findViewById(R.id.line);
        }
    }

}
