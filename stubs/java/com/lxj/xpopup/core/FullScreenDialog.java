// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * The popups here are shown as views inside the activity rather than in a dialog of their own, so
 * this handle's window is the host activity's window (popups read {@code dialog.getWindow()}).
 * It is never shown itself.
 */
public class FullScreenDialog extends Dialog {

    private final Activity host;

    public FullScreenDialog(Activity host) {
        super(host);
        this.host = host;
    }

    @Override
    public Window getWindow() {
        return host.getWindow();
    }
}
