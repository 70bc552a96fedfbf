/*
 * Shows a fixed introduction card for finding a doctor, with three preset questions. All setup
 * happens in the constructor, so the row needs no per-position binding. The intro text is partly
 * bold. Each preset button posts an EventMessageBean on the default EventBus with code
 * HMO_FIND_DOCTOR_HOSPITAL, carrying its question text in both message and object and "1" in
 * object1. The subscriber for that code receives the question; this class does nothing further
 * with it.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.module_home.R;

import org.greenrobot.eventbus.EventBus;

public class FromUserMsgBabyFindDoctorViewHolder extends RecyclerView.ViewHolder {
    static Context mContext;
    RoundRelativeLayout tvFind, tvFindTwo, tvFindThree;
    TextView tvContent;

    public FromUserMsgBabyFindDoctorViewHolder(Context mContext, View itemView) {
        super(itemView);
        // Stored statically, so every holder of this type shares the Context from the latest
        // construction.
        FromUserMsgBabyFindDoctorViewHolder.mContext = mContext;

        tvFind = itemView.findViewById(R.id.tv_find_doctor);
        tvFindTwo = itemView.findViewById(R.id.tv_find_doctor_two);
        tvFindThree = itemView.findViewById(R.id.tv_find_doctor_three);
        tvContent = itemView.findViewById(R.id.tv_content);

        SpannableString span = new SpannableString("hi，我是您的育儿健康医生可以通过您描述的病症、科室、城市等信息，为您推荐符合条件的医生。您可以通过文字、语音或者点击以下问题来问我:");
        // 从第二句开始加粗
        span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 45, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(span);

        // The three handlers differ only in their question text; object1 is the same "1" for each.
        tvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMessageBean bean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                bean.setMessage("产科看什么医生");
                bean.setObject("产科看什么医生");
                bean.setObject1("1");
                EventBus.getDefault().post(bean);
            }
        });

        tvFindTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMessageBean bean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                bean.setMessage("妇科疾病医生推荐");
                bean.setObject("妇科疾病医生推荐");
                bean.setObject1("1");
                EventBus.getDefault().post(bean);
            }
        });

        tvFindThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMessageBean bean = new EventMessageBean(EventBusCode.HMO_FIND_DOCTOR_HOSPITAL);
                bean.setMessage("新生儿黄疸、吐奶等问题，推荐医生");
                bean.setObject("新生儿黄疸、吐奶等问题，推荐医生");
                bean.setObject1("1");
                EventBus.getDefault().post(bean);
            }
        });
    }
}
