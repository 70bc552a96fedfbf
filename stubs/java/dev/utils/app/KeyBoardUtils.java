// Replaces dev.utils.app.KeyBoardUtils of the DevUtils library: shows and hides the soft keyboard.
package dev.utils.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dev.DevUtils;

public final class KeyBoardUtils {
    private KeyBoardUtils() {
    }

    private static InputMethodManager manager() {
        return (InputMethodManager) DevUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Shows the keyboard for whatever view has the input focus. */
    public static boolean openKeyboard() {
        InputMethodManager imm = manager();
        if (imm == null) {
            return false;
        }
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        return true;
    }

    /** Focuses the field and shows the keyboard for it. */
    public static boolean openKeyboard(EditText editText) {
        InputMethodManager imm = manager();
        if (imm == null || editText == null) {
            return false;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        return imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /** Hides the keyboard if an input view is active. */
    public static boolean closeKeyboard() {
        InputMethodManager imm = manager();
        if (imm == null || !imm.isActive()) {
            return false;
        }
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return true;
    }

    public static boolean closeKeyboard(View view) {
        InputMethodManager imm = manager();
        if (imm == null || view == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
