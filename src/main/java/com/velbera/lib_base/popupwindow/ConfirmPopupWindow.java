/*
 * Shows a centered two-button dialog with an optional title and message. The left button reports
 * onCancel and the right button reports onConfirm, and each then closes the dialog. An optional
 * colour resource tints the right button's text, and an optional dismiss listener is told whenever
 * the popup's dismiss hook runs. That listener is set through setDismissListener after
 * construction, while everything else comes through a constructor and is applied in onCreate.
 */
package com.velbera.lib_base.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.lib_base.R;

/**
 * Description of use: 确认/取消提示弹窗
 */
public class ConfirmPopupWindow extends CenterPopupView implements View.OnClickListener {

    private OnClickListener listener;
    private String content;
    private String title;
    private String leftBtnTxt;
    private String rightBtnTxt;
    /**
     * Holds a colour resource id. The shorter constructor leaves it at 0, which onCreate treats as
     * keeping the layout's own colour.
     */
    private int color;
    private OnDismissListener dismissListener;


    public ConfirmPopupWindow(Context context, String title, String content, String leftBtnTxt, String rightBtnTxt, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.title = title;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
    }

    /**
     * @param color 右侧（确认）按钮文字颜色资源
     */
    public ConfirmPopupWindow(Context context, String title, String content, String leftBtnTxt, String rightBtnTxt, int color, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.title = title;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
        this.color = color;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_dialog;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs from the popup's dismiss hook rather than from onClick, so it is not tied to either
        // button.
        if (dismissListener != null) {
            dismissListener.OnDismiss();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.title);
        TextView tvMessage = findViewById(R.id.message);
        TextView tvPositive = findViewById(R.id.positiveButton);
        TextView tvNegative = findViewById(R.id.negativeButton);
        // Resource ids are positive, so the default 0 skips tinting and the layout's colour stays.
        // A set id is resolved through the context's getColor.
        if (color > 0) {
            tvNegative.setTextColor(getContext().getColor(color));
        }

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
        tvPositive.setText(leftBtnTxt);
        tvNegative.setText(rightBtnTxt);

        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The left button (positive id) reports onCancel and the right button (negative id)
        // reports onConfirm. In both cases the callback runs before dismiss.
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

    public interface OnDismissListener {
        void OnDismiss();
    }

    /**
     * May be called any time before the popup closes, since the field is only read when dismissal
     * happens.
     */
    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
