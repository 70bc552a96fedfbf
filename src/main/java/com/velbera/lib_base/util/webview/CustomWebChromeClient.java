/*
 * WebChromeClient that mirrors page load progress onto an optional ProgressBar and passes each
 * received page title to an optional TitleCallback. Both collaborators come from the constructor
 * and may be null; each callback checks for null before using them.
 */
package com.velbera.lib_base.util.webview;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class CustomWebChromeClient extends WebChromeClient {

    private int newProgress;

    private TitleCallback titleCallback;


    private ProgressBar mProgressBar;

    public CustomWebChromeClient(ProgressBar progressBar, TitleCallback callback) {
        mProgressBar = progressBar;
        titleCallback = callback;
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null titles are dropped, so the callback only ever gets a real title string.
        if (title != null && titleCallback != null) {
            titleCallback.setTitleBarTitles(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // The bar stays visible while progress is below 100 and is hidden once it reaches 100; for
        // example 40 shows it at 40 and 100 hides it. Because visibility is set on every report, a
        // new load that restarts progress shows the bar again.
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                this.newProgress = newProgress;
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    public interface TitleCallback {
        void setTitleBarTitles(String title);
    }
}
