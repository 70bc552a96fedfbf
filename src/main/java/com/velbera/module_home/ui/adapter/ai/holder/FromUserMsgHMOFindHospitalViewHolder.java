/*
 * Shows the find-hospital greeting card with three preset question buttons. The constructor sets
 * the greeting text and bolds its tail. Each button posts an HMO_FIND_DOCTOR_HOSPITAL event on the
 * default EventBus, carrying the preset question as both message and object, with "2" as object1.
 * The subscriber to that code performs the search. Nothing is rebound later, so the card's content
 * is set once when the holder is created.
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

public class FromUserMsgHMOFindHospitalViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so the most recently created holder's context replaces the one seen by every
     * instance.
     */
    static Context mContext;
    RoundRelativeLayout tvFind, tvFindTwo, tvFindThree;
    TextView tvContent;

    public FromUserMsgHMOFindHospitalViewHolder(Context context, View rootView) {
        super(rootView);
        mContext = context;
        tvFind = itemView.findViewById(R.id.tv_find_doctor);
        tvFindTwo = itemView.findViewById(R.id.tv_find_doctor_two);
        tvFindThree = itemView.findViewById(R.id.tv_find_doctor_three);
        tvContent = itemView.findViewById(R.id.tv_content);
        String fullText = "hi，我是您的HMO家庭医生可以通过您描述的病症、科室、城市等信息，为您推荐符合条件的医院。您可以通过文字、语音或者点击以下问题来问我:";
        SpannableString spannable = new SpannableString(fullText);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Bolds from character offset 46 to the end of the string; a different greeting string
        // would move the bold boundary. The exclusive flags stop the span from spreading to text
        // inserted at its edges.
        spannable.setSpan(boldSpan, 46, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);

        tvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                eventMessageBean.setMessage("高血压医院推荐");
                eventMessageBean.setObject("高血压医院推荐");
                // The value "2" tells the subscriber this came from the hospital card, since the
                // doctor card posts the same event code with "1".
                eventMessageBean.setObject1("2");
                EventBus.getDefault().post(eventMessageBean);
            }
        });

        tvFindTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                eventMessageBean.setMessage("北京肿瘤医院推荐");
                eventMessageBean.setObject("北京肿瘤医院推荐");
                eventMessageBean.setObject1("2");
                EventBus.getDefault().post(eventMessageBean);
            }
        });

        tvFindThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                eventMessageBean.setMessage("上海内分泌科医院推荐");
                eventMessageBean.setObject("上海内分泌科医院推荐");
                eventMessageBean.setObject1("2");
                EventBus.getDefault().post(eventMessageBean);
            }
        });

    }

}
