// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A drop-down popup: its layout spans the width just below the anchor view ({@code atView}),
 * and only the part of the screen below the anchor is dimmed.
 */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void adjustImplParams(LayoutParams params) {
        params.width = LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void beforeShow(ViewGroup host) {
        int top = 0;
        View anchor = popupInfo.atView;
        if (anchor != null) {
            int[] a = new int[2];
            int[] h = new int[2];
            anchor.getLocationInWindow(a);
            host.getLocationInWindow(h);
            top = Math.max(0, a[1] - h[1] + anchor.getHeight());
        }
        LayoutParams lp = (LayoutParams) popupContainer.getLayoutParams();
        lp.topMargin = top;
        popupContainer.setLayoutParams(lp);
        // The dim covers only the area below the anchor.
        popupContainer.setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? popupInfo.shadowBgColor : 0);
        setBackgroundColor(0);
    }
}
