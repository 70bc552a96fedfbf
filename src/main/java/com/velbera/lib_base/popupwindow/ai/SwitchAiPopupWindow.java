/*
 * A partial-shadow popup offering two AI choices. chooseIndex decides which row is highlighted. A
 * value of 1 tints the yxb icon and tv_ai text with color_2855C3 and sets the other row to black;
 * any other value reverses this. Tapping a row reports 1 for yxb or 2 for hmo to the ClickListener
 * and then closes the popup.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.lib_base.R;

public class SwitchAiPopupWindow extends PartShadowPopupView {

    private Context mContext;
    private ClickListener mOnClickListener;
    private LinearLayout llHmo, llYxb;
    private ImageView imgYxb, imgHmo;
    private TextView tvAi, tvAiR1;
    /**
     * Only 1 is tested, so 0, 2 or any other value all highlight the hmo row.
     */
    private int chooseIndex;

    public SwitchAiPopupWindow(Context context, int chooseIndex, ClickListener onClickListener) {
        super(context);
        mContext = context;
        this.chooseIndex = chooseIndex;
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_switch_ai;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        imgYxb = findViewById(R.id.img_yxb);
        imgHmo = findViewById(R.id.img_hmo);
        tvAi = findViewById(R.id.tv_ai);
        tvAiR1 = findViewById(R.id.tv_ai_r1);

        if (chooseIndex == 1) {
            // setImageTintList recolours the icon through a ColorStateList, leaving the drawable
            // resource itself unchanged.
            imgYxb.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_2855C3));
            imgHmo.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.black));
            tvAi.setTextColor(mContext.getColor(R.color.color_2855C3));
            tvAiR1.setTextColor(mContext.getColor(R.color.black));
        } else {
            imgYxb.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.black));
            imgHmo.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_2855C3));
            tvAi.setTextColor(mContext.getColor(R.color.black));
            tvAiR1.setTextColor(mContext.getColor(R.color.color_2855C3));
        }


        llYxb = findViewById(R.id.ll_yxb);
        llHmo = findViewById(R.id.ll_hmo);

        llYxb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the popup closes either way.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(1);
                }
                dismiss();
            }
        });

        llHmo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(2);
                }
                dismiss();
            }
        });
    }


    public interface ClickListener {
        /**
         * pos is 1 for ll_yxb and 2 for ll_hmo, the same value chooseIndex uses to highlight yxb.
         */
        void onClick(int pos);
    }
}
