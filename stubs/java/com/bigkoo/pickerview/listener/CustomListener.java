// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom layout once inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
