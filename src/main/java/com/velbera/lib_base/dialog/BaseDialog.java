/*
 * Base for dialogs that take their layout, style, gravity, animation, outside-touch behaviour and
 * size from overridable getters. The constructor builds the Dialog and reads every getter once, so
 * a subclass override changes the dialog only if it is in place at construction time. Subclasses
 * then reach the inflated views through mDialog, and show and dismiss just forward to it.
 */
package com.velbera.lib_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.velbera.lib_base.R;

/**
 * Description: Dialog基类，需要实现自己Dialog效果的可以继承此类
 */
public abstract class BaseDialog {
    protected Dialog mDialog;
    protected Context mContext;

    private int mMargin = 0;
    private int mTop = 0;

    /**
     * All getters below are called here, during the superclass constructor, before any subclass
     * field is assigned. Overrides must therefore return values that do not depend on subclass
     * constructor arguments.
     */
    public BaseDialog(Context context) {
        this.mContext = context;
        this.mDialog = new Dialog(context, getStyle());
        this.mDialog.setCanceledOnTouchOutside(isTouchCancle());
        this.mDialog.setContentView(getLayoutId());
        Window window = this.mDialog.getWindow();
        window.setGravity(getGravity());
        Rect rc = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rc);
        window.setWindowAnimations(getAnimations());
        WindowManager.LayoutParams lp = this.mDialog.getWindow().getAttributes();
        // Width is the full screen width minus the left-right margin, for example 1080 − 0 = 1080
        // px by default.
        lp.width = ScreenUtils.getScreenWidth() - getMarginLeftRight();
        // Height is changed only for a nonzero top margin, becoming screen height minus that
        // value; otherwise the style's height stays.
        if (getMarginTop() != 0) {
            lp.height = ScreenUtils.getScreenHeight() - getMarginTop();
        }
        window.setAttributes(lp);
    }



    /**
     * Description: 添加布局id
     */
    public abstract int getLayoutId();

    public boolean isShowing() {
        return this.mDialog.isShowing();
    }

    public int getStyle() {
        return R.style.DialogStyle;
    }

    /**
     * Description: 显示Dialog
     */
    public void show() {
        this.mDialog.show();
    }

    /**
     * Description: 隐藏Dialog
     */
    public void dismiss() {
        this.mDialog.dismiss();
    }

    /**
     * 0 passes no animation resource to the window.
     */
    public int getAnimations() {
        return 0;
    }

    /**
     * Description: Dialog显示的位置
     */
    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Description: 设置Dialog的左右外边距
     */
    public int getMarginLeftRight() {
        return mMargin;
    }

    /**
     * Description: 设置Dialog顶部的边距，默认为0
     */
    public int getMarginTop() {
        return mTop;
    }

    /**
     * Description: 触摸dialog以外的地方隐藏dialog
     */
    public boolean isTouchCancle() {
        return false;
    }
}
