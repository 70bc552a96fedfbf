/*
 * Bottom sheet with one non-cyclic wheel that lists the strings given at construction and opens on
 * the entry equal to choose. Confirm passes the wheel's index, not the string, to ChooseConfirm
 * and then closes the sheet; cancel only closes it. The text size follows a stored large-font
 * preference.
 */
package com.velbera.lib_base.popupwindow.drug;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.CustomArrayWheelAdapter;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

public class DrugEatTypePopupWindow extends BottomPopupView {
    private WheelView wvUserType;

    private Context mContext;
    private ChooseConfirm chooseConfirm;
    private List<String> allType;
    private boolean isBigTxt;
    private String choose;


    public DrugEatTypePopupWindow(Context context, List<String> relationshipTypeDTOS, String choose, ChooseConfirm chooseConfirm) {
        super(context);
        mContext = context;
        this.chooseConfirm = chooseConfirm;
        this.allType = relationshipTypeDTOS;
        this.choose = choose;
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
        // Read each time the view is built; true makes setWheelView use size 25 instead of 20.
        isBigTxt = SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);

        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        wvUserType = findViewById(R.id.wv_drug_type);

        // Backed by the caller's list itself, so the index reported on confirm points into that
        // same list.
        CustomArrayWheelAdapter<String> adapter1 = new CustomArrayWheelAdapter<>(allType, "");
        wvUserType.setAdapter(adapter1);
        setWheelView(wvUserType);

        // Must come after setWheelView, which resets the wheel to item 0. indexOf gives -1 when
        // choose is null or not in the list.
        wvUserType.setCurrentItem(allType.indexOf(choose));

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback, confirm neither reports nor closes the sheet; then only cancel
                // closes it.
                if (chooseConfirm != null) {
                    chooseConfirm.onConfirm(wvUserType.getCurrentItem());
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setTextSize(isBigTxt ? 25 : 20);
        wheelView.setLineSpacingMultiplier(1.8F);
        wheelView.setCurrentItem(0);
    }

    /**
     * position is the wheel index, meaning an index into the list passed to the constructor.
     */
    public interface ChooseConfirm {
        void onConfirm(int position);
    }
}
