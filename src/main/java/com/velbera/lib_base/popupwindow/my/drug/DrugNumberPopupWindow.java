/*
 * A bottom popup that lets the user pick a count from 1 to 12 on a wheel, with "次" appended to
 * each entry. onCreate calls initView, which reads the big-text preference, fills the wheel and
 * wires both buttons. setWheelView reads that preference, so it must run after it has been read.
 * Confirm reports the chosen label and its 1-based position to the ChooseConfirm callback, then
 * closes the popup.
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
 * 选择用药次数
 */
public class DrugNumberPopupWindow extends BottomPopupView {

    /**
     * Kept from the constructor for the preference read in initView.
     */
    private Context mContext;
    /**
     * True when the "big_txt" flag under "fontSize" is set; it only picks the wheel text size.
     */
    private boolean isBigTxt;
    private ChooseConfirm chooseConfirm;
    private WheelView wvDrugType;

    public DrugNumberPopupWindow(Context context, ChooseConfirm chooseConfirm) {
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

        // Reuses the drug-type layout and makes its title visible for this picker.
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(VISIBLE);
        wvDrugType = findViewById(R.id.wv_drug_type);

        List<String> drugType = new LinkedList<>();
        // Builds the twelve entries "1" to "12"; the unit is added by the adapter, not stored in
        // the list.
        for (int i = 1; i < 13; i++) {
            drugType.add(i + "");
        }
        wvDrugType.setAdapter(new CustomArrayWheelAdapter(drugType, "次"));
        // Runs after isBigTxt has been read above, so the text size reflects the saved setting.
        setWheelView(wvDrugType);

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, confirm does nothing and the popup stays open.
                if(chooseConfirm != null){
                    // The label is rebuilt with the unit and the number is index plus one: wheel
                    // index 2 gives "3次" and 3.
                    chooseConfirm.onConfirm(drugType.get(wvDrugType.getCurrentItem()) + "次", wvDrugType.getCurrentItem() + 1);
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
        // Big-text mode uses size 25, otherwise 20.
        wheelView.setTextSize(isBigTxt ? 25 : 20);
        wheelView.setLineSpacingMultiplier(1.8f);
        // Starts on the first entry, "1".
        wheelView.setCurrentItem(0);
    }

    /**
     * Receives the displayed label and its 1-based position in the wheel.
     */
    public interface ChooseConfirm {
        void onConfirm(String str, int num);
    }
}
