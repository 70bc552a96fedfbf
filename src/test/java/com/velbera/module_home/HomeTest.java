/*
 * Walks the first-run and home flows: splash consent and the update prompt, the home profile and
 * banner, the opening popup, the clinical-trial list, and redirects to sign-in or WeChat binding.
 * Each test starts a screen, lets the main looper run through settle until a condition holds, then
 * checks views, stored preferences, requests recorded by the server, or the next started intent.
 * launch opens the package's launcher entry, which the tests treat as the consent splash.
 */
package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.velbera.jieyi.module_my.ui.activity.login.LoginActivity;
import com.velbera.jieyi.module_my.ui.activity.user.PersonalInformationActivity;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.ui.activity.clinical.ClinicalEnrollmentHomeActivity;
import com.velbera.standin.StandInServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class HomeTest extends HomeJobs {
    private Activity launch() {
        // Uses the package's launcher intent, so the test starts on whatever screen the package
        // declares as its launcher entry.
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @Test
    public void h1_homeDashboardAndBanner() {
        signIn();
        Activity home = home();
        // Waits until the profile has stored both the name and the mall address under userInfo;
        // the values are checked only after the banner shows.
        settle("profile and mall address stored", () -> SharedPreferencesUtil.getString(home, "userInfo", "name", null) != null
                && SharedPreferencesUtil.getString(home, "userInfo", "netMarketUrl", null) != null);
        Banner banner = home.findViewById(R.id.banner);
        // The banner counts as ready when it is visible and its inner RecyclerView has at least
        // one page laid out.
        settle("banner", () -> banner.getVisibility() == View.VISIBLE && list(banner).getChildCount() > 0);
        assertEquals("李华", SharedPreferencesUtil.getString(home, "userInfo", "name", null));
        assertEquals("https://h5.test/market", SharedPreferencesUtil.getString(home, "userInfo", "netMarketUrl", null));

        // Tapping the first banner page must log the tap and open the clinical enrollment home.
        list(banner).getChildAt(0).performClick();
        sent("/patient/addHomeLog", "义诊周");
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ClinicalEnrollmentHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void h2_operationalPopupOpensItsTarget() {
        Activity home = home();
        // The opening popup request must name the platform and carry a deviceId.
        String body = request("/system/getOpeningAlert").body;
        assertTrue(body, body.contains("android") && body.contains("deviceId"));
        // The popup shows once its imageView is in the home's view tree, and its close button must
        // already have an icon.
        settle("popup", () -> home.findViewById(com.velbera.lib_base.R.id.imageView) != null);
        assertNotNull(((ImageView) home.findViewById(com.velbera.lib_base.R.id.cancel)).getDrawable());
        home.findViewById(com.velbera.lib_base.R.id.imageView).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ClinicalEnrollmentHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void h3_forcedUpdateDownloadsTheApk() {
        Activity splash = launch();
        splash.findViewById(com.velbera.lib_base.R.id.tv_agree).performClick();
        // Agreeing on the splash runs the version check; the test waits until upgradeType 1 is
        // stored, the case where the cancel button is hidden below.
        settle("version check", () -> SPUtils.getInstance().getInt("upgradeType") == 1);
        // Advances the main looper four seconds so the splash can move on to the next screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity home = next(splash);
        settle("update prompt", () -> home.findViewById(com.velbera.lib_base.R.id.tv_update) != null);
        // With upgradeType 1 the cancel button must be gone, so the update cannot be skipped.
        assertEquals(View.GONE, home.findViewById(com.velbera.lib_base.R.id.tv_cancel_update).getVisibility());
        home.findViewById(com.velbera.lib_base.R.id.tv_update).performClick();
        TextView percent = home.findViewById(com.velbera.lib_base.R.id.tv_number);
        // The download counts as done when the percentage reads 100%; the update button must then
        // be hidden and an install intent with the APK type started.
        settle("download", () -> percent.isShown() && "100%".equals(percent.getText().toString()));
        assertFalse(home.findViewById(com.velbera.lib_base.R.id.tv_update).isShown());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void h4_consentLinksOpenTheAgreementsAndExitLeaves() {
        Activity splash = launch();
        TextView content = splash.findViewById(com.velbera.lib_base.R.id.tv_content);
        // The consent text carries clickable spans; index 1 is expected to open the privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[1].onClick(content);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("privacy"));
        // Exit must finish the splash without registering the device, so no upsertDevice request
        // may have been recorded.
        splash.findViewById(com.velbera.lib_base.R.id.tv_exit).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/user/upsertDevice")));
    }

    @Test
    public void h5_clinicalTrialsOpenTheRecruitPage() {
        signIn();
        Activity trials = open("/home/clinical");
        // The trial list is paged, so its request body carries pageNum.
        assertTrue(request("/home/searchClinicalList").body.contains("pageNum"));
        RecyclerView rows = list(trials.findViewById(R.id.customRefreshRecyclerView));
        settle("trials", () -> rows.getChildCount() > 0 && screen(trials).contains("二型糖尿病新药试验"));
        assertTrue(screen(trials).contains("单位名称：华安药业"));
        CustomSearchBox box = trials.findViewById(R.id.customSearchBox);
        box.getEditText().setText("糖尿病");
        box.findViewById(com.velbera.lib_base.R.id.tv_search).performClick();
        sent("/home/searchClinicalList", "糖尿病");
        // After the search the list must show again with at least one row before the first row is
        // tapped.
        settle("search results", () -> rows.isShown() && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(app()).getNextStartedActivity();
        // The recruit address must carry the token and id 5 of the first trial.
        assertTrue(page.getStringExtra("url").contains("patientRecruit?token=test-token&id=5"));
    }

    @Test
    public void anUpdateThatMayWaitLetsTheAlertFollowOnCancel() {
        // Presetting upgradeType 2 and the update text makes home show the update prompt, this
        // time with a cancel button.
        SPUtils.getInstance().put("upgradeType", 2);
        SPUtils.getInstance().put("updateContext", "<p>新版本</p>");
        Activity home = home();
        settle("update prompt", () -> home.findViewById(com.velbera.lib_base.R.id.tv_cancel_update) != null);
        // While the prompt is up no opening popup may be requested; request then waits for that
        // call after cancelling.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/system/getOpeningAlert")));
        home.findViewById(com.velbera.lib_base.R.id.tv_cancel_update).performClick();
        request("/system/getOpeningAlert");
    }

    @Test
    public void theRecruitPageAsksToSignInFirst() {
        // Without signIn, tapping a trial must open LoginActivity instead of the recruit page.
        Activity trials = open("/home/clinical");
        RecyclerView rows = list(trials.findViewById(R.id.customRefreshRecyclerView));
        settle("trials", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aProfileWithoutWeChatIsSentToBindIt() throws Exception {
        // Replaces the server with one serving the unbound subfolder of this data set, started on
        // port 0, and points the app at it before signing in.
        server.stop();
        server = new StandInServer(new File(data(), "unbound"));
        server.start(0);
        server.pointAppHere();
        signIn();
        Activity home = home();
        settle("binding screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent bind = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), bind.getComponent().getClassName());
        // The binding screen must receive the bindWx extra set to true.
        assertTrue(bind.getBooleanExtra("bindWx", false));
    }
}
