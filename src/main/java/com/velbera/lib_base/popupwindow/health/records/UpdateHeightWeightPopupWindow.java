/*
 * Shows a bottom popup with a whole-number wheel and a tenths wheel for entering height (type 1)
 * or weight (any other type), and returns the combined value as text. initView builds the range
 * for the type, applies the shared wheel styling and sets a typical default. Confirm sends the
 * type and the value to ChooseConfirm, then closes.
 */
package com.velbera.lib_base.popupwindow.health.records;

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
 * 更新身高体重PopupWindow
 */
public class UpdateHeightWeightPopupWindow extends BottomPopupView {

    private Context mContext;
    private ChooseConfirm chooseConfirm;

    private boolean isBigTxt;
    private int type;   //类型 1-身高 其他-体重

    /**
     * Filled in initView: whole numbers as strings for the first wheel, and ".0" to ".9" for the
     * tenths wheel.
     */
    private List<String> intList = new LinkedList<>();
    private List<String> doubleList = new LinkedList<>();


    public UpdateHeightWeightPopupWindow(Context context, int type, ChooseConfirm chooseConfirm) {
        super(context);
        this.mContext = context;
        this.chooseConfirm = chooseConfirm;
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_update_hw_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        isBigTxt = (boolean) SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);

        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        WheelView wxInt = (WheelView) findViewById(R.id.wv_int);
        WheelView wxDouble = (WheelView) findViewById(R.id.wv_double);

        if (type == 1) {
            // Height runs from 30 to 250, which is 221 entries; weight runs from 5 to 200, which
            // is 196 entries.
            for (int i = 30; i < 251; i++) {
                intList.add(i + "");
            }
        } else {
            for (int i = 5; i < 201; i++) {
                intList.add(i + "");
            }
        }

        for (int i = 0; i < 10; i++) {
            doubleList.add("." + i);
        }

        wxInt.setAdapter(new CustomArrayWheelAdapter(intList, ""));
        setWheelView(wxInt);
        // This must come after setWheelView, which resets the wheel to position 0. "170" sits at
        // position 140 and "50" at position 45.
        if (type == 1) {
            wxInt.setCurrentItem(intList.indexOf("170"));
        } else {
            wxInt.setCurrentItem(intList.indexOf("50"));
        }

        wxDouble.setAdapter(new CustomArrayWheelAdapter(doubleList, ""));
        setWheelView(wxDouble);

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseConfirm != null) {
                    int posInt = wxInt.getCurrentItem();
                    int posDouble = wxDouble.getCurrentItem();
                    // Joins the two strings, so for height, positions 140 and 5 give "170" + ".5"
                    // = "170.5".
                    chooseConfirm.onConfirm(type, intList.get(posInt) + doubleList.get(posDouble));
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
     * Shared styling: no wrapping, text size 25 with the large-text preference and 20 otherwise,
     * and position 0, which the tenths wheel keeps as its default ".0".
     */
    private void setWheelView(WheelView wv) {
        wv.setCyclic(false);//循环滚动
        wv.setTextSize(isBigTxt ? 25 : 20);
        wv.setLineSpacingMultiplier(1.8f);//行间距
        wv.setCurrentItem(0);
    }

    /**
     * 选择Callback
     */
    public interface ChooseConfirm {
        void onConfirm(int type, String value);
    }
}
