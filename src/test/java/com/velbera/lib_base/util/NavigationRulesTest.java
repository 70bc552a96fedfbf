package com.velbera.lib_base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.velbera.jieyi.AppTest;
import com.velbera.jieyi.module_my.ui.activity.login.LoginActivity;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.network.web.WebUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** NavigationUtil's rules for the app's links: the login gate, web links and malformed paths. */
public class NavigationRulesTest extends AppTest {
    @Test
    public void aTokenPathWithoutTokenGoesToLoginCarryingThePath() {
        // No signIn() call comes first, so the token=true flag sends the user to login rather than
        // to the tab page.
        NavigationUtil.navigateTo(app(), "JieYi:///my/tabPage?token=true&pageType=1");
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The whole path, scheme and query included, reaches LoginActivity unchanged in its "path"
        // extra.
        assertEquals("JieYi:///my/tabPage?token=true&pageType=1", login.getStringExtra("path"));
    }

    @Test
    public void aWebLinkOpensTheWebPageWithItsParams() {
        Activity web = open("JieYi://https://h5.example/app/#/report?id=3&isShowTitle=1");
        assertEquals(WebViewActivity.class, web.getClass());
        Intent intent = web.getIntent();
        assertEquals("https://h5.example/app/#/report?id=3&isShowTitle=1", intent.getStringExtra("url"));
        // Parameters in the query after the "#/report" fragment become their own string extras;
        // here id=3 arrives as "3".
        assertEquals("3", intent.getStringExtra("id"));
        // isShowTitle=1 in the link arrives as the int extra isShowTitleBar with the value 2, and
        // with that value the title bar is hidden.
        assertEquals(2, intent.getIntExtra("isShowTitleBar", 0));
        assertEquals(View.GONE, web.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void aWebLinkWithAUrlParamStillOpensTheLink() {
        Activity web = open("https://h5.example/app/#/pptView?url=https%3A%2F%2Ffiles.example%2Fa.pdf");
        // The percent-encoded url parameter does not replace the link: the page still opens the
        // whole address as given.
        assertEquals("https://h5.example/app/#/pptView?url=https%3A%2F%2Ffiles.example%2Fa.pdf", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void aTokenLinkCarriesTheTokenOnlyToTheAppsOwnPages() {
        signIn();
        // Once signed in, each token=true in the app's invite address is replaced by the session
        // token before the page opens.
        assertEquals(WebUrl.inviteUser.replace("token=true", "token=test-token"), open(WebUrl.inviteUser).getIntent().getStringExtra("url"));
        // A host other than the app's own keeps the literal token=true, so the session token never
        // reaches it.
        assertEquals("https://other.example/page?token=true&id=3", open("https://other.example/page?token=true&id=3").getIntent().getStringExtra("url"));
    }

    @Test
    public void aWebLinkToAnotherSiteOpensWithoutTheAppBridge() {
        WebView own = open("https://h5.example/app/#/report?id=3").findViewById(R.id.webview);
        // The bridge is looked up on the WebView's shadow by the name it was registered under.
        assertNotNull(shadowOf(own).getJavascriptInterface("hyt"));
        WebView other = open("https://other.example/page?id=3").findViewById(R.id.webview);
        assertNull(shadowOf(other).getJavascriptInterface("hyt"));
    }

    @Test
    public void aMalformedPathOpensNothing() {
        // "home?id=1" has neither a leading slash nor a scheme, which is the malformed case.
        NavigationUtil.navigateTo(app(), "home?id=1");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The toast appears after navigateTo returns, so the test polls for it instead of reading
        // it at once.
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("[路径格式不正确]", texts(ShadowToast.getLatestToast().getView()).toString());
    }
}
