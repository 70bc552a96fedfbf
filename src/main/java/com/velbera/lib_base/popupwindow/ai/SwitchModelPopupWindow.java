/*
 * A partial-shadow popup for switching among three modes. chooseIndex 0, 1 or 2 shows the check
 * mark beside hmo, yxb or baby respectively. Tapping a row posts an EventMessageBean carrying that
 * row's EventBusCode on the default EventBus and closes the popup, so whichever subscribers are
 * registered handle the switch instead of a callback.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.constant.EventBusCode;

import org.greenrobot.eventbus.EventBus;

public class SwitchModelPopupWindow extends PartShadowPopupView {

    private Context mContext;
    private RelativeLayout llHmo, llYxb, llBaby;
    private ImageView imgYxb, imgHmo, imgYxbChoose, imgHmoChoose, imgBabyChoose;
    private TextView tvYxb, tvHmo;
    /**
     * The order here is 0 for hmo, 1 for yxb and 2 for baby, unlike SwitchAiPopupWindow, where 1
     * means yxb and 2 means hmo.
     */
    private int chooseIndex;

    public SwitchModelPopupWindow(Context context, int chooseIndex) {
        super(context);
        mContext = context;
        this.chooseIndex = chooseIndex;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_switch_model;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        imgYxb = findViewById(R.id.img_yxb);
        imgHmo = findViewById(R.id.img_hmo);
        tvYxb = findViewById(R.id.tv_yxb);
        tvHmo = findViewById(R.id.tv_hmo);

        imgHmoChoose = findViewById(R.id.img_hmo_choose);
        imgYxbChoose = findViewById(R.id.img_yxb_choose);
        imgBabyChoose = findViewById(R.id.img_baby_choose);

        // Values outside 0 to 2 change no visibility and leave the three check marks as the layout
        // defines them.
        if (chooseIndex == 0) {
            imgHmoChoose.setVisibility(VISIBLE);
            imgYxbChoose.setVisibility(GONE);
            imgBabyChoose.setVisibility(GONE);
        } else if (chooseIndex == 1) {
            imgHmoChoose.setVisibility(GONE);
            imgYxbChoose.setVisibility(VISIBLE);
            imgBabyChoose.setVisibility(GONE);
        } else if (chooseIndex == 2) {
            imgHmoChoose.setVisibility(GONE);
            imgYxbChoose.setVisibility(GONE);
            imgBabyChoose.setVisibility(VISIBLE);
        }


        llYxb = findViewById(R.id.ll_yxb);
        llHmo = findViewById(R.id.ll_hmo);
        llBaby = findViewById(R.id.ll_baby);

        llYxb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only subscribers registered when the event is posted receive it; with none, the
                // tap just closes the popup.
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.CHARGE_YXB));
                dismiss();
            }
        });

        llHmo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the yxb row: post the hmo code first, then dismiss.
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.CHARGE_HMO));
                dismiss();
            }
        });

        llBaby.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The baby row has no matching icon or label field here; only its check mark
                // reflects the selection.
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.CHARGE_BABY));
                dismiss();
            }
        });
    }

}
