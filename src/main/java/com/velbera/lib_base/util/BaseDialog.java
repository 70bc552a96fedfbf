/*
 * Base for dialogs whose look and behaviour come from overridable hooks. The constructor builds
 * the Dialog from the hook values for style, cancel rules, layout, gravity and animation, then
 * sizes its window from the screen. The hooks run inside this constructor, so a subclass override
 * that reads its own fields sees them before they are initialised.
 */
package com.velbera.lib_base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.velbera.lib_base.R;

public abstract class BaseDialog
{
    protected Dialog mDialog;
    protected Context mContext;

    /**
     * Both stay zero; subclasses change the margins by overriding the getters.
     */
    private int mMargin = 0;
    private int mTop = 0;

    public BaseDialog(Context mContext)
    {
        this.mContext = mContext;
        mDialog = new Dialog(mContext, getStyle());
        mDialog.setCanceledOnTouchOutside(isTouchCancel());
        mDialog.setCancelable(isBackCancel());
        mDialog.setContentView(getLayoutId());
        Window window = mDialog.getWindow();
        window.setGravity(getGravity());
        Rect decorRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(decorRect);
        window.setWindowAnimations(getAnimations());
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Width is the screen width minus the total side margin, e.g. 1080 - 80 = 1000 pixels.
        // Height is replaced only when a top margin is given; otherwise the window keeps its own
        // height.
        lp.width = ScreenUtils.getScreenWidth() - getMarginLeftRight();
        if (getMarginTop() != 0) {
            lp.height = ScreenUtils.getScreenHeight() - getMarginTop();
        }
        window.setAttributes(lp);
    }

    public boolean isShowing()
    {
        return mDialog.isShowing();
    }

    public int getStyle()
    {
        return R.style.DialogStyle;
    }

    public boolean isBackCancel()
    {
        return false;
    }

    public boolean isTouchCancel()
    {
        return false;
    }

    public abstract int getLayoutId();

    public int getGravity()
    {
        return Gravity.CENTER_HORIZONTAL;
    }

    public int getAnimations()
    {
        return 0;
    }

    public int getMarginLeftRight() {
        return mMargin;
    }

    public int getMarginTop() {
        return mTop;
    }

    public void show()
    {
        mDialog.show();

    }

    public void dismiss()
    {
        mDialog.dismiss();
    }

}
