// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.core;

import android.view.View;

/** The options a {@link com.lxj.xpopup.XPopup.Builder} collects for one popup. */
public class PopupInfo {
    public Boolean dismissOnTouchOutside = true;
    public Boolean dismissOnBackPressed = true;
    public Boolean hasShadowBg = true;
    public int shadowBgColor = 0x80000000;
    public View atView;
    public Boolean isDestroyOnDismiss = false;
    public Boolean enableDrag = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean autoFocusEditText = true;
    public Boolean moveUpToKeyboard = true;
    public boolean isViewMode = false;
    public boolean hasNavigationBar = true;
    public boolean hasStatusBarShadow = false;
    public boolean isLightStatusBar = false;
    public float borderRadius = 15;
}
