/*
 * Shows a bottom popup with one wheel of relationship-type entries supplied by the caller, and
 * reports the chosen position to ChooseConfirm. It uses the same layout as the generic type
 * chooser but fills the wheel through HealthWheelAdapter. Confirm sends the position and closes;
 * cancel closes without a callback.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.HealthWheelAdapter;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

/**
 * 用户类型选择PopupWindow
 */
public class UserTypePopupWindow extends BottomPopupView {

    private Context mContext;
    private ChooseConfirm chooseConfirm;

    private WheelView wvUserType;

    private boolean isBigTxt;

    /**
     * Entries shown on the wheel; the position given to onConfirm indexes this list.
     */
    private List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> relationshipTypeDTOS;


    public UserTypePopupWindow(Context context, List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> relationshipTypeDTOS, ChooseConfirm chooseConfirm) {
        super(context);
        this.mContext = context;
        this.chooseConfirm = chooseConfirm;
        this.relationshipTypeDTOS = relationshipTypeDTOS;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_user_type_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        // This must be read before setWheelView, which picks text size 25 or 20 from it.
        isBigTxt = (boolean) SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);

        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        wvUserType = (WheelView) findViewById(R.id.wv_user_type);

        wvUserType.setAdapter(new HealthWheelAdapter(relationshipTypeDTOS, 4));
        setWheelView(wvUserType);


        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, the tap is ignored and the popup stays open.
                if (chooseConfirm != null) {
                    int pos = wvUserType.getCurrentItem();
                    chooseConfirm.onConfirm(pos);
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setWheelView(WheelView wv) {
        // The wheel stops at the ends rather than wrapping, and starts on the first entry, so
        // confirming without scrolling reports position 0.
        wv.setCyclic(false);//循环滚动
        wv.setTextSize(isBigTxt ? 25 : 20);
        wv.setLineSpacingMultiplier(1.8f);//行间距
        wv.setCurrentItem(0);
    }

    /**
     * 选择Callback
     */
    public interface ChooseConfirm {
        void onConfirm(int position);
    }
}
