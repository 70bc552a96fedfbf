// Replaces dev.utils.app.ClipboardUtils of the DevUtils library: copies text to the system clipboard.
package dev.utils.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import dev.DevUtils;

public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static boolean copyText(CharSequence text) {
        ClipboardManager manager = (ClipboardManager) DevUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("Label", text));
        return true;
    }

    public static CharSequence getText() {
        ClipboardManager manager = (ClipboardManager) DevUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        return manager.getPrimaryClip().getItemAt(0).getText();
    }
}
