// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

/** A centred dialog with a title, a message and cancel / confirm buttons. */
public class ConfirmPopupView extends CenterPopupView {

    protected final CharSequence title, content, cancelText, confirmText;
    protected final OnConfirmListener confirmListener;
    protected final OnCancelListener cancelListener;
    protected final boolean isHideCancel;
    protected LinearLayout body;
    protected TextView tvTitle, tvContent, tvCancel, tvConfirm;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context c = getContext();
        int pad = XPopupUtils.dp2px(c, 20);
        body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(popupInfo.borderRadius);
        body.setBackground(bg);
        body.setLayoutParams(new LayoutParams((int) (XPopupUtils.getScreenWidth(c) * 0.8f), LayoutParams.WRAP_CONTENT));

        tvTitle = text(c, title, 18, Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        body.addView(tvTitle);
        tvContent = text(c, content, 15, Color.DKGRAY);
        tvContent.setPadding(0, pad / 2, 0, pad / 2);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        body.addView(tvContent);
        addExtraViews(body);

        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        tvCancel = text(c, cancelText, 15, Color.GRAY);
        tvConfirm = text(c, confirmText, 15, 0xFF2855C3);
        tvCancel.setPadding(pad, pad / 2, pad, pad / 2);
        tvConfirm.setPadding(pad, pad / 2, 0, pad / 2);
        tvCancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        body.addView(buttons);

        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> onConfirmClick());
        return body;
    }

    /** Lets a subclass add views between the message and the buttons. */
    protected void addExtraViews(LinearLayout body) {
    }

    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        dismiss();
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public TextView getContentTextView() {
        return tvContent;
    }

    public TextView getCancelTextView() {
        return tvCancel;
    }

    public TextView getConfirmTextView() {
        return tvConfirm;
    }

    protected static TextView text(Context c, CharSequence s, int sp, int color) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }
}
