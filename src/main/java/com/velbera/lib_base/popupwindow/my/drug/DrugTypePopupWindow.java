/*
 * A bottom popup that lets the user choose between two medication types on a wheel. onCreate calls
 * initView, which reads the big-text preference, fills the wheel and wires confirm and cancel.
 * setWheelView depends on that preference already being read. Confirm sends the chosen label and
 * its 1-based position to ChooseConfirm, then dismisses. Unlike DrugNumberPopupWindow, this class
 * leaves the title's visibility as the layout sets it.
 */
package com.velbera.lib_base.popupwindow.my.drug;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.CustomArrayWheelAdapter;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 选择用药类型
 */
public class DrugTypePopupWindow extends BottomPopupView {

    private Context mContext;
    /**
     * Chooses wheel text size 25 when set, otherwise 20.
     */
    private boolean isBigTxt;
    private ChooseConfirm chooseConfirm;
    private WheelView wvDrugType;

    public DrugTypePopupWindow(Context context,ChooseConfirm chooseConfirm) {
        super(context);
        this.mContext = context;
        this.chooseConfirm = chooseConfirm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_drug_type_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        //读取字体大小设置
        isBigTxt = SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);

        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        wvDrugType = findViewById(R.id.wv_drug_type);

        // The list order fixes the reported number: "持续用药" is reported as 1 and "常规用药" as 2.
        List<String> drugType = new LinkedList<>();
        drugType.add("持续用药");
        drugType.add("常规用药");
        // The empty suffix shows the labels without a unit.
        wvDrugType.setAdapter(new CustomArrayWheelAdapter(drugType, ""));
        // Runs after isBigTxt has been read, so the size matches the saved setting.
        setWheelView(wvDrugType);

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, confirm leaves the popup open.
                if(chooseConfirm != null){
                    // The label is passed unchanged, and the number is the wheel index plus one.
                    chooseConfirm.onConfirm(drugType.get(wvDrugType.getCurrentItem()),wvDrugType.getCurrentItem() + 1);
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

    /**
     * 设置滚轮控件
     */
    private void setWheelView(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setTextSize(isBigTxt ? 25 : 20);
        wheelView.setLineSpacingMultiplier(1.8f);
        wheelView.setCurrentItem(0);
    }

    public interface ChooseConfirm{
        void onConfirm(String str,int num);
    }
}
