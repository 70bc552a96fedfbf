/*
 * Sets up a WebView for a given link and manages the shared WebView cookie store.
 * initializeWebView installs the chrome client and settings, and only for links that
 * WebUrl.isOwnPage accepts it exposes the context to page scripts as "hyt" and writes the login
 * token cookie through syncCookies. It then loads the URL. getCookies and clearCookies read and
 * wipe the process-wide CookieManager, which every WebView shares.
 */
package com.velbera.lib_base.util.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.sp.PreferencesKeys;
import com.velbera.lib_base.util.sp.PreferencesTable;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

public class WebViewCookieUtils {

    public static void initializeWebView(Context context,WebView webView, CustomWebChromeClient webChromeClient, String linkUrl) {
        webView.setWebChromeClient(webChromeClient);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // js接口和 token cookie 只给应用自己的页面
        if (WebUrl.isOwnPage(linkUrl)) {
            webView.addJavascriptInterface(context, "hyt");
        }
        // Settings must be applied before loadUrl at the end, since they govern how that first
        // page is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of any cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMinimumFontSize(7);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        if (webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setSupportZoom(true);

        if (WebUrl.isOwnPage(linkUrl)) {
            // The cookie is written before loadUrl so the first request for the page already
            // carries the token.
            syncCookies(context,linkUrl);
        }

        webView.loadUrl(linkUrl);
    }

    public static void syncCookies(Context context,String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Reads the token saved under USER_INFO/token; a stored value abc produces the cookie
        // token=abc; path=/, sent for every path on that URL's host.
        String value = "token"+ "=" + SharedPreferencesUtil.getString(context, PreferencesTable.USER_INFO, PreferencesKeys.USER_TOKEN, "");
        String cookie = value+"; path=/";
        cookieManager.setCookie(url, cookie);
        // flush persists the cookie store to disk so the value survives process death.
        cookieManager.flush();
    }

    public static String getCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Returns the Cookie header string CookieManager holds for the URL, or null when none is
        // set.
        return cookieManager.getCookie(url);
    }

    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null skips the completion callback; flush then persists the empty store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
