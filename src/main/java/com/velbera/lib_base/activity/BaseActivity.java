/*
 * Gives each screen a fixed start-up order: onCreate reads the professional-mode flag, optionally
 * makes the status bar transparent, sets the layout from intiLayout(), looks up base_titlebar, and
 * then calls initView() followed by initData(). When the layout has no title bar, mTitleBar stays
 * null and every title bar helper does nothing. dispatchTouchEvent hides the keyboard when the
 * user taps outside the focused EditText. The loading dialog is created on first use and closed in
 * onDestroy.
 */
package com.velbera.lib_base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.titlebar.TitleBar;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

/**
 * Base of the app's screens: sets the layout that intiLayout() returns, then runs initView() and initData().
 * A layout that includes base_titlebar_layout gets the title bar helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Computed per instance from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    private TitleBar mTitleBar;
    private Bundle mSavedInstanceState;
    private Dialog mLoadingDialog;
    /** Whether a tap outside an input field hides the keyboard. */
    private boolean mDisappearKeyboard = true;
    /** Professional mode ("userInfo"/"sysModel", on unless switched off in the user role settings), read as the screen opens. */
    protected boolean sysModel;

    /**
     * Called once in onCreate and passed to setContentView, before initView runs.
     */
    protected abstract int intiLayout();

    /**
     * Runs after setContentView, so findViewById works here and the title bar has already been
     * looked up.
     */
    protected abstract void initView();

    /**
     * Optional hook that runs right after initView, so it can use the views that initView
     * prepared.
     */
    protected void initData() {
    }

    /** Screens that return true draw beneath a transparent status bar. */
    protected boolean isUseFullScreenMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        sysModel = SharedPreferencesUtil.getBoolean(this, "userInfo", "sysModel", true);
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(this);
        }
        setContentView(intiLayout());
        // This is null when the layout has no view with id base_titlebar, and each title bar
        // helper below checks for that.
        mTitleBar = findViewById(R.id.base_titlebar);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing while its activity goes away.
        disMissDialog("");
        super.onDestroy();
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBarTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * Resolves the string resource and then goes through the String overload, so the null check
     * still applies.
     */
    public void setTitleBarTitle(int resId) {
        setTitleBarTitle(getString(resId));
    }

    /** Listener for taps on the title bar's title. */
    public void onCenterClick(TitleBar.onTitleTextListener listener) {
        if (mTitleBar != null) {
            mTitleBar.setOnTitleTextListener(listener);
        }
    }

    public void setTitleBarTitleRTDrawable(Drawable drawable) {
        if (mTitleBar != null) {
            mTitleBar.setTitleDrawable(drawable);
        }
    }

    public void setTitleRTBtnText(String text) {
        if (mTitleBar != null) {
            mTitleBar.setRTBtnText(text);
        }
    }

    public void setTitleRTBtnText(int resId) {
        setTitleRTBtnText(getString(resId));
    }

    public void setTitleRTBtnVisiable(int visibility) {
        if (mTitleBar != null) {
            mTitleBar.setRTBtnVisiable(visibility);
        }
    }

    /**
     * Hides the keyboard first so it does not stay open after the screen closes.
     */
    public void finishActivity() {
        hideKeyboard();
        finish();
    }

    public void gotoActivity(Class<?> cls, boolean isFinish) {
        gotoActivity(cls, null, isFinish);
    }

    /**
     * Extras are copied only when a bundle is given. With isFinish true, this screen finishes
     * right after starting the next one, so Back does not return to it.
     */
    public void gotoActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void setDisappearKeyboard(boolean disappearKeyboard) {
        mDisappearKeyboard = disappearKeyboard;
    }

    /**
     * Falls back to the decor view when nothing has focus, so a window token is still available to
     * hide the keyboard.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Does nothing when no view has focus.
     */
    public void showKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Sets the text size in sp, ignoring the system font scale. */
    public void setFixedTextSize(TextView textView, float fontSize) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float fontScale = getResources().getConfiguration().fontScale;
        // scaledDensity is density times fontScale, so dividing by fontScale leaves fontSize times
        // density. For example, 14 sp at density 3 and font scale 1.3 gives 14 * 3.9 / 1.3 = 42
        // px, the same as at font scale 1.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * metrics.scaledDensity / fontScale);
    }

    /** Shows the loading dialog. */
    public void showAlterDialog() {
        // A finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused for later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.transparentDialogStyle);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Calling this again while the dialog is showing does not show a second one.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /** Closes the loading dialog; the text is not shown. */
    public void disMissDialog(String msg) {
        // Does nothing when the dialog was never created or is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so once per gesture. The event is always passed on to
        // super, so the tap still reaches its target.
        if (mDisappearKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText && isOutside(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's coordinates with the view's bounds in the window. For example, a view
     * at (100, 200) sized 300x50: a tap at x=50 is outside, while one at (250, 220) is inside.
     */
    private boolean isOutside(View v, MotionEvent ev) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return ev.getX() < location[0] || ev.getX() > location[0] + v.getWidth()
                || ev.getY() < location[1] || ev.getY() > location[1] + v.getHeight();
    }
}
