/*
 * Binds the greeting card at the top of the AI chat. The constructor gives the bubble a fixed
 * rounded white background and stores the click listener. Binding sets a greeting from
 * AIChatManager.getGreeting() followed by a fixed sentence, and routes taps on the switch row to
 * the listener. When the message content is a List, binding also fills the nested question list
 * with an AiQuestionAdapter.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.AiQuestionAdapter;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

import java.util.List;

public class FromUserMsgHintViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private LinearLayout mLinearlayout;
    private LinearLayout llSwitch;
    private TextView tvContent;
    private RecyclerView recyclerView;
    /**
     * Static, so one listener is shared by all instances. Each constructor call overwrites it, so
     * every holder uses the listener of the most recently created holder.
     */
    static OnAiItemClickListener listener;


    public FromUserMsgHintViewHolder(Context context, @NonNull View itemView, OnAiItemClickListener listener) {
        super(itemView);
        this.mContext = context;
        FromUserMsgHintViewHolder.listener = listener;
        llSwitch = itemView.findViewById(R.id.ll_switch);
        recyclerView = itemView.findViewById(R.id.rv_question);
        mLinearlayout = itemView.findViewById(R.id.linearlayout);
        tvContent = itemView.findViewById(R.id.tv_content);
        // The background does not depend on the message, so it is built once per holder rather
        // than on every bind. It has one 4dp corner radius and three 14dp radii.
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4f), ConvertUtils.dp2px(14f),
                ConvertUtils.dp2px(14f), ConvertUtils.dp2px(14f), itemView.getContext().getColor(R.color.color_FFFFFF),
                itemView.getContext().getColor(R.color.color_FFFFFF), 0));


    }

    public static void fromMsgUserHintLayout(FromUserMsgHintViewHolder fromUserMsgHintViewHolder, AiChartMessageBean bean, int position) {
        fromUserMsgHintViewHolder.tvContent.setText(AIChatManager.getGreeting() + "我是你的医学领域的全能助手，在医学领域遇到任何问题都可以问我。");
        fromUserMsgHintViewHolder.llSwitch.setOnClickListener(v -> {
            // The lambda reads the static field when it is clicked, not when it is bound, so it
            // sees whatever listener was assigned last.
            if (listener != null)
                listener.onSwitchMusic();
        });
        // AiChartActivity puts the suggested questions (getQuestion) into this message's content.
        if (bean.getContent() instanceof List) {
            // A new layout manager and adapter are set on every bind. If the content is not a
            // List, the nested list is left untouched and keeps whatever an earlier bind set on
            // this holder.
            fromUserMsgHintViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(fromUserMsgHintViewHolder.mContext));
            fromUserMsgHintViewHolder.recyclerView.setAdapter(new AiQuestionAdapter(fromUserMsgHintViewHolder.mContext, (List) bean.getContent(), listener));
        }
    }
}
