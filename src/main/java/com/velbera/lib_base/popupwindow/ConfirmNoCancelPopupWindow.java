/*
 * Shows a centered dialog with a title, a message and a single visible button. It reuses the
 * two-button tip layout but hides the left button, so the user can only reach the right button's
 * onConfirm path. The title and message rows collapse when their text is empty or null. A tap
 * calls the listener first and then dismisses.
 */
package com.velbera.lib_base.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.lib_base.R;

/**
 * Description of use: 只有确认按钮的提示弹窗
 */
public class ConfirmNoCancelPopupWindow extends CenterPopupView implements View.OnClickListener {

    private OnClickListener listener;
    private String content;
    private String title;
    private String leftBtnTxt;
    private String rightBtnTxt;


    public ConfirmNoCancelPopupWindow(Context context, String title, String content, String leftBtnTxt, String rightBtnTxt, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.title = title;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.title);
        TextView tvMessage = findViewById(R.id.message);
        TextView tvPositive = findViewById(R.id.positiveButton);
        TextView tvNegative = findViewById(R.id.negativeButton);

        // StringUtils.isEmpty treats null and "" alike, so either one removes the row entirely
        // instead of showing a blank line.
        if (StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (StringUtils.isEmpty(content)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(content);
        }

        // The left button is set to GONE, yet it still receives text and a click handler. Its
        // branch in onClick only runs if it is shown.
        tvPositive.setVisibility(View.GONE);
        tvPositive.setText(leftBtnTxt);
        tvNegative.setText(rightBtnTxt);

        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The ids decide the action: the left button (positive id) maps to onCancel and the right
        // button (negative id) maps to onConfirm.
        if (v.getId() == R.id.positiveButton) {

            if (listener != null) {
                listener.onCancel();
            }

            dismiss();
        } else if (v.getId() == R.id.negativeButton) {
            if (listener != null) {
                listener.onConfirm();
            }

            dismiss();
        }
    }

    public interface OnClickListener {

        void onCancel();

        void onConfirm();

    }
}
