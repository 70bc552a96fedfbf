/*
 * Lists the lines of a call-style conversation, coloring each by whether its bean is an answer and
 * fading all but the three newest entries to 20% opacity. The list passed in is kept by reference,
 * so changes to the caller's list appear after a notify.
 */
package com.velbera.lib_base.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.AiCallPhoneBean;
import com.velbera.lib_base.R;

import java.util.List;

public class AiCallPhoneAdapter extends RecyclerView.Adapter<AiCallPhoneAdapter.ViewHolder> {

    private Context mContext;
    private List<AiCallPhoneBean> aiCallAnswer;
    private int lastVisiblePosition;

    public AiCallPhoneAdapter(Context mContext, List<AiCallPhoneBean> aiQuestion) {
        this.mContext = mContext;
        aiCallAnswer = aiQuestion;
    }
    /**
     * Stores the value and rebinds every row.
     */
    public void setLastVisiblePosition(int lastVisiblePosition) {
        this.lastVisiblePosition = lastVisiblePosition;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ai_call_phone, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvQuestion.setText(aiCallAnswer.get(position).getContent());
        // Both branches set the color because recycled holders keep the previous one.
        if (aiCallAnswer.get(position).isAnswer()) {
            holder.mTvQuestion.setTextColor(ContextCompat.getColor(mContext,R.color.color_cdcdcd));
        } else {
            holder.mTvQuestion.setTextColor(ContextCompat.getColor(mContext,R.color.color_919AFF));
        }

        // 只有最后三条完全不透明
        if (aiCallAnswer.size()<=3) {
            holder.mTvQuestion.setAlpha(1);
        } else {
            // The opaque band is the last three indexes: with 5 items, positions 2, 3 and 4 stay
            // at alpha 1 and positions 0 and 1 drop to 0.2.
            if (position <= aiCallAnswer.size()-1 && aiCallAnswer.size() - 3 <= position) {
                holder.mTvQuestion.setAlpha(1);
            } else {
                holder.mTvQuestion.setAlpha(0.2f);
            }
        }
    }

    @Override
    public int getItemCount() {
        return aiCallAnswer != null && aiCallAnswer.size() > 0 ? aiCallAnswer.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvQuestion;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvQuestion = itemView.findViewById(R.id.tv_question);
        }
    }

}
