/*
 * Shows the find-doctor greeting card with three preset question buttons. The constructor sets the
 * greeting text and bolds its tail. It also wires each button to post an HMO_FIND_DOCTOR_HOSPITAL
 * event on the default EventBus, carrying the preset question as both message and object, with "1"
 * as object1. Whatever subscribes to that code runs the query. There is no bind method, so the
 * card's content is fixed once per holder.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.module_home.R;

import org.greenrobot.eventbus.EventBus;

public class FromUserMsgHMOFindDoctorViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so each new holder overwrites the single context shared by every instance of this
     * class.
     */
    static Context mContext;
    RoundRelativeLayout tvFind, tvFindTwo, tvFindThree;
    TextView tvContent;
    public FromUserMsgHMOFindDoctorViewHolder(Context context, View rootView) {
        super(rootView);
        mContext = context;
        tvFind = itemView.findViewById(R.id.tv_find_doctor);
        tvFindTwo = itemView.findViewById(R.id.tv_find_doctor_two);
        tvFindThree = itemView.findViewById(R.id.tv_find_doctor_three);
        tvContent = itemView.findViewById(R.id.tv_content);
        String fullText = "hi，我是您的HMO家庭医生可以通过您描述的病症、科室、城市等信息，为您推荐符合条件的医生。您可以通过文字、语音或者点击以下问题来问我:";
        SpannableString spannable = new SpannableString(fullText);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The bold span runs from character offset 46 to the end of the string, so editing the
        // greeting text changes which characters are bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
        // growing over text inserted at either edge.
        spannable.setSpan(boldSpan, 46, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);

        tvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                eventMessageBean.setMessage("糖尿病看什么医生");
                eventMessageBean.setObject("糖尿病看什么医生");
                // The value "1" separates these posts from the hospital card's, which sends the
                // same event code with "2".
                eventMessageBean.setObject1("1");
                EventBus.getDefault().post(eventMessageBean);
            }
        });

        tvFindTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                eventMessageBean.setMessage("皮肤疾病医生推荐");
                eventMessageBean.setObject("皮肤疾病医生推荐");
                eventMessageBean.setObject1("1");
                EventBus.getDefault().post(eventMessageBean);
            }
        });

        tvFindThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                eventMessageBean.setMessage("妇科医生推荐");
                eventMessageBean.setObject("妇科医生推荐");
                eventMessageBean.setObject1("1");
                EventBus.getDefault().post(eventMessageBean);
            }
        });

    }

}
