/*
 * A centered popup on the shared confirm layout whose one wired action is the confirm button.
 * Confirm closes the popup and then notifies the OnClick callback passed to the constructor.
 */
package com.velbera.lib_base.popupwindow.my.drug;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.lib_base.R;

/**
 * 用药保存
 */
public class DrugSavePopupWindow extends CenterPopupView implements View.OnClickListener {
    private Context mcontext;
    /**
     * Despite its name, this callback is invoked on confirm.
     */
    private OnClick onCancel;
    private TextView tvTips, tvTipsInfo, tvConfirm;

    public DrugSavePopupWindow(Context context, OnClick onCancel) {
        super(context);
        mcontext = context;
        this.onCancel = onCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_confirm_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTips = findViewById(R.id.tv_tips);
        tvTipsInfo = findViewById(R.id.tv_tips_info);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Only the confirm view gets a click handler here, so taps on other views do not reach
        // onClick.
        tvConfirm.setOnClickListener(this);
    }

    /*dialog消失*/
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void initViews() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_confirm) {
            // With no callback, confirm neither dismisses nor notifies.
            if (onCancel != null) {
                // Dismissal is started before the callback runs, so the callback does not need to
                // close the popup itself.
                dismiss();
                onCancel.onConfirm();
            }
        }
    }

    public interface OnClick {
        void onConfirm();
    }
}
