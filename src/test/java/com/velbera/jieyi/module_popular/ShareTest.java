/*
 * Opens event pages through the envelope route and directly by URL, then checks how the shared web
 * screen treats them. A query flag hides the title bar, and the save button asks for storage
 * access. The token cookie and the "hyt" script bridge are given to a page on the test server's
 * base URL and withheld from a page on another host. Share actions that a page starts through
 * jsCallApp end in failure toasts rather than a crash.
 */
package com.velbera.jieyi.module_popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hjq.permissions.Permission;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job C14: an event page opened by a server link; tapping save asks for storage access. The long
 * screenshot itself cannot run here: Robolectric's WebView hands its frame to a provider that never
 * takes it, so the page has no size to draw.
 */
public class ShareTest extends PopularScreens {

    @Test
    public void c14_eventPageOpensThroughItsLink() {
        // isShowTitleBar=false in the route must leave the title bar GONE, and the page URL is
        // passed on to the WebView unchanged.
        Activity event = open("/base/envelope?url=" + server.baseUrl() + "event.html&isShowTitleBar=false");
        WebView page = event.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "event.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, event.findViewById(R.id.base_titlebar).getVisibility());
        ImageView save = event.findViewById(R.id.imageView);
        assertNotNull("the save button shows nothing", save.getDrawable());
        save.performClick();
        waitFor("storage request", () -> shadowOf(event).getLastRequestedPermission() != null);
        // The first permission in the last request recorded by the shadow must be
        // MANAGE_EXTERNAL_STORAGE.
        assertEquals(Permission.MANAGE_EXTERNAL_STORAGE, shadowOf(event).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void c14_anEventPageOfAnotherSiteGetsNeitherTokenNorAppBridge() {
        signIn();
        WebView own = open("/base/envelope?url=" + server.baseUrl() + "event.html").findViewById(R.id.webview);
        // After signIn, the cookie for the server's own page is exactly the token pair.
        assertEquals("token=test-token", CookieManager.getInstance().getCookie(server.baseUrl() + "event.html"));
        assertNotNull(shadowOf(own).getJavascriptInterface("hyt"));
        WebView other = open("/base/envelope?url=https://other.example/event.html").findViewById(R.id.webview);
        assertNull(CookieManager.getInstance().getCookie("https://other.example/event.html"));
        assertNull(shadowOf(other).getJavascriptInterface("hyt"));
    }

    @Test
    public void copyLinkOfAPagesPictureShareKeepsTheAppRunning() {
        WebViewActivity web = (WebViewActivity) open(server.baseUrl() + "event.html");
        // functionId 1004 with an image data URL opens the picture share panel, and copying its
        // link must give a failure toast.
        web.jsCallApp("{\"functionId\":1004,\"data\":\"data:image/png;base64,iVBORw0KGgo=\"}");
        tap(web, "复制链接");
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        // texts returns a list, so its toString wraps the single toast text in brackets.
        assertEquals("[解析失败]", texts(ShadowToast.getLatestToast().getView()).toString());
    }

    @Test
    public void wechatShareOfAPageWhoseIconCannotLoadSaysItFailed() {
        WebViewActivity web = (WebViewActivity) open(server.baseUrl() + "event.html");
        // functionId 1003 names an icon URL the server does not serve. Sharing to a friend must
        // then report failure in a toast.
        web.jsCallApp("{\"functionId\":1003,\"data\":{\"icon\":\"" + server.baseUrl() + "no-icon.png\",\"path\":\"https://h5.example/p\",\"title\":\"活动\"}}");
        tap(web, "微信好友");
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("[分享失败]", texts(ShadowToast.getLatestToast().getView()).toString());
    }
}
