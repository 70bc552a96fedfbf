// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A popup whose layout slides in as a full-height panel at the left edge. */
public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplGravity() {
        return Gravity.START | Gravity.TOP;
    }

    @Override
    protected void adjustImplParams(LayoutParams params) {
        params.height = LayoutParams.MATCH_PARENT;
    }
}
