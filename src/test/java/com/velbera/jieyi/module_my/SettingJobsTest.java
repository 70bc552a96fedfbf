/*
 * Checks sign-out and the settings screens reached from the My tab, mostly without signing in.
 * settings() opens SettingActivity from the My tab and checks its title, and confirm() taps the
 * popup's confirming button. Each test then reads stored preferences, the next started intent or a
 * request body.
 */
package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.blankj.utilcode.util.SPUtils;
import com.velbera.jieyi.module_my.ui.activity.setting.CareModeActivity;
import com.velbera.jieyi.module_my.ui.activity.setting.SettingActivity;
import com.velbera.jieyi.module_my.ui.activity.update.UpdateActivity;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Test;

/** Jobs M9 and ST1–ST4: sign-out and the settings screens. */
public class SettingJobsTest extends MyJobs {
    /**
     * Shared by the settings tests: it opens the settings page from the My tab and fails at once
     * if another page opened.
     */
    private Activity settings() {
        Activity home = my();
        home.findViewById(R.id.tv_setting).performClick();
        Activity settings = next(home);
        assertEquals(SettingActivity.class, settings.getClass());
        assertEquals("设置", text(settings, com.velbera.lib_base.R.id.base_titlebar_title));
        return settings;
    }

    /** The popup's right button ("确定"), which reports onConfirm. */
    private static void confirm(Activity a) {
        // The cancelling button is positiveButton, which st1_cancelTurningListenModeOffKeepsItOn
        // clicks to keep a setting.
        a.findViewById(com.velbera.lib_base.R.id.negativeButton).performClick();
    }

    @Test
    public void m9_signOut() {
        // The sign-out entry shows only for a signed-in user, so signIn has to run before
        // settings() opens the page.
        signIn();
        Activity settings = settings();
        View signOut = settings.findViewById(R.id.tv_sign_out);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        // The popup text is matched exactly as the screen shows it.
        assertTrue(screen(settings).contains("您确定退要退出登录吗？"));
        confirm(settings);
        // The token read defaults to null, so both a removed key and a null value pass.
        assertEquals(null, SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
        // The entry is hidden again on the same, still open settings page once the user has signed
        // out.
        assertEquals(View.GONE, signOut.getVisibility());
    }

    @Test
    public void st1_turnOnCareModeAndRestart() {
        // Care mode needs no sign-in, since its entry is on the My tab itself.
        Activity home = my();
        home.findViewById(R.id.rl_care_model).performClick();
        Activity care = next(home);
        assertEquals(CareModeActivity.class, care.getClass());
        care.findViewById(R.id.tv_start_care).performClick();
        confirm(care);
        // The default of false makes a missing key fail, so confirming must have stored big_txt as
        // true.
        assertTrue(SharedPreferencesUtil.getBoolean(app(), "fontSize", "big_txt", false));
        // Confirming also restarts the app at NavigationActivity, which the next started intent
        // shows.
        Intent restart = shadowOf(app()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void st1_cancelTurningListenModeOffKeepsItOn() {
        // Stored beforehand so that the switch starts out checked.
        SharedPreferencesUtil.saveBoolean(app(), "fontSize", "listen_txt", true);
        Activity home = my();
        home.findViewById(R.id.rl_care_model).performClick();
        Activity care = next(home);
        Switch listen = care.findViewById(R.id.sw_listen_txt);
        assertTrue(listen.isChecked());
        // Turning the switch off asks for a restart first; positiveButton declines, and both the
        // switch and the stored value stay true.
        listen.performClick();
        assertTrue(screen(care).contains("关怀模式相关设置需要重启才能生效"));
        care.findViewById(com.velbera.lib_base.R.id.positiveButton).performClick();
        assertTrue(listen.isChecked());
        assertTrue(SharedPreferencesUtil.getBoolean(app(), "fontSize", "listen_txt", false));
    }

    @Test
    public void st2_checkAndDownloadNewVersion() {
        Activity settings = settings();
        // Opening settings alone sends the version check with channel "1".
        assertTrue(request("/system/getLatestAppVersion").body.contains("\"channel\":\"1\""));
        // The new version is stored through utilcode's SPUtils, not SharedPreferencesUtil, and the
        // red dot only follows it.
        waitFor("the new version stored", () -> !SPUtils.getInstance().getString("newVersion").isEmpty());
        waitFor("red dot", () -> settings.findViewById(R.id.tv_red_doc).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.rl_update).performClick();
        Activity update = next(settings);
        assertEquals(UpdateActivity.class, update.getClass());
        assertEquals("发现新版本V9.9.9", text(update, R.id.tv_new_version));
        assertFalse(update.findViewById(R.id.progress).isShown());
        // The progress bar is hidden until the update is tapped, and the download is done once the
        // number reads 100%.
        update.findViewById(R.id.tv_update).performClick();
        assertTrue(update.findViewById(R.id.progress).isShown());
        waitFor("download done", () -> "100%".equals(text(update, R.id.tv_number)));
    }

    @Test
    public void st3_clearCache() throws Exception {
        // 200,000 zero bytes is 0.2 MB, or about 0.19 MiB, so either unit shows 0.2MB with one
        // decimal place.
        java.io.File junk = new java.io.File(app().getCacheDir(), "junk.bin");
        java.nio.file.Files.write(junk.toPath(), new byte[200_000]);
        Activity settings = settings();
        assertEquals("0.2MB", text(settings, R.id.tv_clear_cache));
        settings.findViewById(R.id.tv_clear_cache).performClick();
        // The label is read straight after the click, so clearing and recounting must finish
        // within it.
        assertEquals("0.0MB", text(settings, R.id.tv_clear_cache));
        assertTrue(!junk.exists());
    }

    @Test
    public void st4_readAboutUsAndAgreements() {
        Activity settings = settings();
        settings.findViewById(R.id.tv_about_us).performClick();
        // About us only has the URL prefix of its intent checked. The user agreement page is
        // started for real, so the URL its WebView loaded can be compared exactly.
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(WebUrl.URL_ABOUT_US));
        settings.findViewById(R.id.tv_user_agreement).performClick();
        Activity web = start(shadowOf(app()).getNextStartedActivity());
        WebView view = findWeb(web.getWindow().getDecorView());
        assertEquals(WebUrl.URL_USER_AGREEMENT, shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Walks the view tree depth-first and returns the first WebView, or null when there is none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
