/*
 * Shows a fixed assistant greeting followed by three sample hospital questions. Tapping a question
 * posts an EventBus message with code HMO_FIND_DOCTOR_HOSPITAL that carries the question text, and
 * whichever subscriber handles that code runs the search. Nothing here depends on a chat message,
 * so all wiring happens once in the constructor and there is no bind method.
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

public class FromUserMsgBabyFindHospitalViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static, so every instance shares one value, and each constructor call overwrites it with the
     * context it was given.
     */
    static Context mContext;
    RoundRelativeLayout tvFind,tvFindTwo,tvFindThree;

    TextView tvContent;

    public FromUserMsgBabyFindHospitalViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;

        tvFind = itemView.findViewById(R.id.tv_find_doctor);
        tvFindTwo = itemView.findViewById(R.id.tv_find_doctor_two);
        tvFindThree = itemView.findViewById(R.id.tv_find_doctor_three);
        tvContent = itemView.findViewById(R.id.tv_content);

        SpannableString content = new SpannableString("hi，我是您的育儿健康医生可以通过您描述的病症、科室、城市等信息，为您推荐符合条件的医院。您可以通过文字、语音或者点击以下问题来问我:");
        // Bolds from offset 45 to the end. Offset 45 falls just after the first sentence's full
        // stop, so only the closing sentence, which invites the user to ask, is bold.
        content.setSpan(new StyleSpan(Typeface.BOLD),45,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(content);

        tvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three listeners differ only in the question text. Message and object both
                // carry that text, and object1 is set to "2" in all three cases.
                EventMessageBean message = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                message.setMessage("北京新生儿科医院推荐");
                message.setObject("北京新生儿科医院推荐");
                message.setObject1("2");
                EventBus.getDefault().post(message);
            }
        });

        tvFindTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean message = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                message.setMessage("广州妇幼保健医院推荐");
                message.setObject("广州妇幼保健医院推荐");
                message.setObject1("2");
                EventBus.getDefault().post(message);
            }
        });

        tvFindThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean message = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                message.setMessage("上海儿童医学挂号医院推荐");
                message.setObject("上海儿童医学挂号医院推荐");
                message.setObject1("2");
                EventBus.getDefault().post(message);
            }
        });
    }
}
