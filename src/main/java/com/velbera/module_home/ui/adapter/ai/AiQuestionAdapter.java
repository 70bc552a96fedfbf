/*
 * Shows each AiQuestionBean.DataDTO's question text in an item_ai_question row and reports a tap
 * on that text to the listener given at construction, passing the entry's type and question. The
 * list is taken once in the constructor and read directly on each bind.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.AiQuestionBean;
import com.velbera.module_home.R;

import java.util.List;

/**
 * 类别描述：AI 问题列表点击的适配器
 */
public class AiQuestionAdapter extends RecyclerView.Adapter<AiQuestionAdapter.ViewHolder> {

    private Context mContext;
    private List<AiQuestionBean.DataDTO> aiQuestion;
    /**
     * May be null, in which case taps are ignored because onClick checks it first.
     */
    private OnAiItemClickListener listener;

    public AiQuestionAdapter(Context mContext, List<AiQuestionBean.DataDTO> aiQuestion,OnAiItemClickListener listener) {
        this.mContext = mContext;
        this.aiQuestion = aiQuestion;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_ai_question, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null entries show an empty row with no click action.
        if (aiQuestion.get(position) != null) {
            holder.mTvQuestion.setText(aiQuestion.get(position).getAiQuestion());
            holder.mTvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onLikeQuestionClick(aiQuestion.get(position).getType(),aiQuestion.get(position).getAiQuestion());
                }
            });
        } else {
            // Clearing the listener as well as the text keeps a recycled row from firing the click
            // of the question it showed before.
            holder.mTvQuestion.setText(null);
            holder.mTvQuestion.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return aiQuestion != null && aiQuestion.size() > 0 ? aiQuestion.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvQuestion;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvQuestion = itemView.findViewById(R.id.tv_question);
        }
    }
}
