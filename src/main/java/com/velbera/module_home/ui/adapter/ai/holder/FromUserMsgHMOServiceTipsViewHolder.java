/*
 * Shows a service notice line in the chat. The llIn section appears only when the content matches
 * one fixed notice text exactly. The tvOutAsk button is offered while the message is not marked
 * stopped, and tapping it posts an OUT_ASK_SERVICE event for some subscriber to act on.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import org.greenrobot.eventbus.EventBus;

/**
 * hmo提示，进入哪个科室
 */
public class FromUserMsgHMOServiceTipsViewHolder extends RecyclerView.ViewHolder {
    Context mContext;
    TextView tvServiceTips;
    LinearLayout llIn;
    RoundTextView tvOutAsk;


    public FromUserMsgHMOServiceTipsViewHolder(Context mContext, @NonNull View itemView) {
        super(itemView);
        this.mContext = mContext;
        tvServiceTips = (TextView) itemView.findViewById(R.id.tv_tips);
        llIn = (LinearLayout) itemView.findViewById(R.id.ll_in);
        tvOutAsk = (RoundTextView) itemView.findViewById(R.id.tv_out_ask);
    }

    public static void fromMsgServiceTipsLayout(FromUserMsgHMOServiceTipsViewHolder myViewHolder, AiChartMessageBean messageBean) {
        // The empty-string prefix turns the content object into its string form before display.
        myViewHolder.tvServiceTips.setText("" + messageBean.getContent());
        // This is an exact match, so any other text, even with an extra space, hides the section.
        if (messageBean.getContent().equals("您已进入AI诊室")) {
            myViewHolder.llIn.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.llIn.setVisibility(View.GONE);
        }
        // When the message is stopped the button is only hidden; a listener set by an earlier bind
        // is not removed.
        if (messageBean.isStop()) {
            myViewHolder.tvOutAsk.setVisibility(View.GONE);
        } else {
            myViewHolder.tvOutAsk.setVisibility(View.VISIBLE);
            myViewHolder.tvOutAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.OUT_ASK_SERVICE));//结束问诊
                }
            });
        }
    }
}
