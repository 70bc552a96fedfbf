/*
 * Parses an HTML string in legacy mode into styled spans and sets them as the TextView's text.
 */
package com.velbera.lib_base.util;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class HtmlUtils {
    public static void setHtmlToTextView(TextView textView, String htmlString) {
        Spanned spanned = Html.fromHtml(htmlString,Html.FROM_HTML_MODE_LEGACY);  // 使用 FROM_HTML_MODE_LEGACY 或 FROM_HTML_MODE_COMPACT
        textView.setText(spanned);
    }
}
