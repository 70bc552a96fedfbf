/*
 * Presents a single non-cyclic wheel over a list of strings in a bottom sheet and hands the chosen
 * string to a callback on save. The wheel's adapter and the save handler share the same list, so
 * the wheel's current index maps straight back to a value. Text size follows a stored large-text
 * flag, read when the view is built.
 */
package com.velbera.lib_base.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

/**
 * Description of use: 单列滚轮选择弹窗
 */
public class Choose3DSingleWheelPopupWindow extends BottomPopupView {

    private Context mContext;
    private List<String> wheelValue;
    private ChooseConfirm chooseConfirm;
    private boolean isBigTxt;

    public Choose3DSingleWheelPopupWindow(Context context, List<String> value, ChooseConfirm chooseConfirm) {
        super(context);
        this.mContext = context;
        this.wheelValue = value;
        this.chooseConfirm = chooseConfirm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_single_picker;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // Reads a stored boolean that defaults to false when nothing is saved. It must be read
        // before setWheelView, which uses it for the text size (25 when set, 20 otherwise).
        isBigTxt = SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSave = findViewById(R.id.tv_save);
        final WheelView wheelView = findViewById(R.id.wheel_view);

        wheelView.setAdapter(new ArrayWheelAdapter<>(wheelValue));
        setWheelView(wheelView);

        tvCancel.setOnClickListener(v -> dismiss());
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping save does nothing and the sheet stays open.
                // Otherwise the value is delivered before the sheet is dismissed.
                if (chooseConfirm != null) {
                    chooseConfirm.onConfirm(wheelValue.get(wheelView.getCurrentItem()));
                    dismiss();
                }
            }
        });
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setTextSize(isBigTxt ? 25 : 20);
        wheelView.setLineSpacingMultiplier(1.8f);
        // The wheel starts on the first value, so confirming without scrolling returns
        // wheelValue.get(0).
        wheelView.setCurrentItem(0);
    }


    public interface ChooseConfirm {
        void onConfirm(String value);
    }
}
