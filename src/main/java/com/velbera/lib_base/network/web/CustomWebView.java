package com.velbera.lib_base.network.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same embedded WebView as customviews.webview.CustomWebView, under the name the article
 * screen imports.
 */
public class CustomWebView extends com.velbera.lib_base.customviews.webview.CustomWebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
