// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * A popup shown as a full-screen layer over the activity's content: a dimmed backdrop and the
 * layout of {@link #getImplLayoutId()} placed by the subclass. Touching the backdrop or pressing
 * back dismisses it when the options allow.
 */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;
    /** Window handle of the host; see {@link FullScreenDialog}. */
    public FullScreenDialog dialog;
    /** Holds the inflated layout; subclasses place it. */
    protected FrameLayout popupContainer;
    private View implView;
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        popupContainer = new FrameLayout(context);
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                handleBack();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the popup's own view; by default inflates {@link #getImplLayoutId()}. */
    protected View createImplView(ViewGroup parent) {
        int id = getImplLayoutId();
        return id == 0 ? null : LayoutInflater.from(getContext()).inflate(id, parent, false);
    }

    /** Gravity of the popup's view inside its container. */
    protected int getImplGravity() {
        return Gravity.CENTER;
    }

    /** Lets a subclass adjust the layout params of its view before it is added. */
    protected void adjustImplParams(LayoutParams params) {
    }

    /** Lets a subclass position the container over the host before it is shown. */
    protected void beforeShow(ViewGroup host) {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Return true when the popup handled the back press itself. */
    protected boolean onBackPressed() {
        return false;
    }

    /** The activity the popup is shown over. */
    public Activity getActivity() {
        return findActivity(getContext());
    }

    public View getPopupImplView() {
        return implView;
    }

    public View getPopupContentView() {
        return popupContainer;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (dialog == null) {
            dialog = new FullScreenDialog(activity);
        }
        boolean first = !created;
        if (first) {
            created = true;
            implView = createImplView(popupContainer);
            if (implView != null) {
                LayoutParams lp = implView.getLayoutParams() instanceof LayoutParams
                        ? (LayoutParams) implView.getLayoutParams()
                        : new LayoutParams(implView.getLayoutParams() != null ? implView.getLayoutParams()
                        : new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                lp.gravity = getImplGravity();
                adjustImplParams(lp);
                popupContainer.addView(implView, lp);
                implView.setClickable(true);
            }
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? popupInfo.shadowBgColor : 0);
        beforeShow(host);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    handleBack();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (first) {
            // Like the library, onCreate() runs once the popup is attached over the activity.
            onCreate();
        }
        // onShow runs at once here, while XPopup calls it when the show animation ends.
        onShow();
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            EditText edit = findEditText(popupContainer);
            if (edit != null) {
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
        return this;
    }

    /**
     * In this stub the view is removed at once, with no dismiss animation as in XPopup. So
     * onDismiss and any dismissWith task run before dismiss() returns.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (Boolean.TRUE.equals(popupInfo.isDestroyOnDismiss)) {
            // Destroyed: a later show() builds the layout again and calls onCreate() again.
            popupContainer.removeAllViews();
            implView = null;
            created = false;
        }
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) {
            r.run();
        }
    }

    /** Dismisses, then runs the given task. */
    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        if (showing) {
            dismiss();
        } else {
            afterDismiss = null;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public void delayDismissWith(long delay, Runnable runnable) {
        postDelayed(() -> dismissWith(runnable), delay);
    }

    /**
     * This stub always dismisses, while XPopup only hides the soft keyboard when it is open.
     */
    public void smartDismiss() {
        dismiss();
    }

    public void toggle() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    private void handleBack() {
        if (onBackPressed()) {
            return;
        }
        if (popupInfo == null || Boolean.TRUE.equals(popupInfo.dismissOnBackPressed)) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !isInsideImpl(event.getX(), event.getY())
                && (popupInfo == null || Boolean.TRUE.equals(popupInfo.dismissOnTouchOutside))) {
            dismiss();
        }
        return true;
    }

    private boolean isInsideImpl(float x, float y) {
        if (implView == null) {
            return false;
        }
        int[] self = new int[2];
        int[] impl = new int[2];
        getLocationInWindow(self);
        implView.getLocationInWindow(impl);
        float left = impl[0] - self[0];
        float top = impl[1] - self[1];
        return x >= left && x < left + implView.getWidth() && y >= top && y < top + implView.getHeight();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
