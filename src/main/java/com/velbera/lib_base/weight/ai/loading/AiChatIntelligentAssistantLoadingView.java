package com.velbera.lib_base.weight.ai.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.lib_base.R;

/**
 * Progress line of the AI assistant's background work: state 0 shows a spinner with the message's text,
 * 1 (success) and 2 (failure) show the text alone, green or red.
 */
public class AiChatIntelligentAssistantLoadingView extends LinearLayout {

    public AiChatIntelligentAssistantLoadingView(Context context, AiChartMessageBean bean, int state) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ai_chat_intelligent_progress_bar_layout, this, true);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        TextView tvStatus = findViewById(R.id.tv_status);
        Object content = bean == null ? null : bean.getContent();
        tvStatus.setText(content instanceof String ? (String) content : "");
        progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        if (state == 1) {
            tvStatus.setTextColor(0xFF21B45B);
        } else if (state == 2) {
            tvStatus.setTextColor(0xFFF6404F);
        }
    }
}
