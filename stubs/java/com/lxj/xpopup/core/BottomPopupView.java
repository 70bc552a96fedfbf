// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A popup whose layout spans the width at the bottom of the screen. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void adjustImplParams(LayoutParams params) {
        params.width = LayoutParams.MATCH_PARENT;
    }
}
