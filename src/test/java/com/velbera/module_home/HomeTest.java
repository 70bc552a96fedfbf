package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.velbera.jieyi.AppTest;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.ui.activity.NavigationActivity;
import com.velbera.module_home.ui.activity.clinical.ClinicalEnrollmentHomeActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class HomeTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/home";
    }

    /** The home tab's AI icon fades forever: frames run only as the test clock moves on. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Like waitFor, and lets frames (layout, animations) run meanwhile. */
    protected void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private Activity home() {
        return start(new Intent(app(), NavigationActivity.class));
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void h1_homeDashboardAndBanner() {
        signIn();
        Activity home = home();
        request("/user/getUserInfo");
        request("/sys/getCodeListByDictCode");
        Banner banner = home.findViewById(R.id.banner);
        settle("banner", () -> banner.getVisibility() == View.VISIBLE && list(banner).getChildCount() > 0);
        assertEquals("李华", SharedPreferencesUtil.getString(home, "userInfo", "name", null));
        assertEquals("https://h5.test/market", SharedPreferencesUtil.getString(home, "userInfo", "netMarketUrl", null));

        list(banner).getChildAt(0).performClick();
        waitFor("banner log", () -> server.requests().stream()
                .anyMatch(r -> r.path.equals("/patient/addHomeLog") && r.body.contains("义诊周")));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ClinicalEnrollmentHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void h2_operationalPopupOpensItsTarget() {
        Activity home = home();
        String body = request("/system/getOpeningAlert").body;
        assertTrue(body, body.contains("android") && body.contains("deviceId"));
        settle("popup", () -> home.findViewById(com.velbera.lib_base.R.id.imageView) != null);
        home.findViewById(com.velbera.lib_base.R.id.imageView).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ClinicalEnrollmentHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @Test
    public void h3_forcedUpdateDownloadsTheApk() {
        Activity splash = launch();
        splash.findViewById(com.velbera.lib_base.R.id.tv_agree).performClick();
        request("/system/getLatestAppVersion");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity home = next(splash);
        settle("update prompt", () -> home.findViewById(com.velbera.lib_base.R.id.tv_update) != null);
        assertEquals(View.GONE, home.findViewById(com.velbera.lib_base.R.id.tv_cancel_update).getVisibility());
        home.findViewById(com.velbera.lib_base.R.id.tv_update).performClick();
        request("/apk/update.apk");
        settle("download", () -> "100%".equals(((TextView) home.findViewById(com.velbera.lib_base.R.id.tv_number)).getText().toString()));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void h4_consentLinksOpenTheAgreementsAndExitLeaves() {
        Activity splash = launch();
        TextView content = splash.findViewById(com.velbera.lib_base.R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[1].onClick(content);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("privacy"));
        splash.findViewById(com.velbera.lib_base.R.id.tv_exit).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/user/upsertDevice")));
    }

    @Test
    public void h5_clinicalTrialsOpenTheRecruitPage() {
        signIn();
        Activity trials = open("/home/clinical");
        assertTrue(request("/home/searchClinicalList").body.contains("pageNum"));
        RecyclerView rows = list(trials.findViewById(R.id.customRefreshRecyclerView));
        settle("trials", () -> rows.getChildCount() > 0 && screen(trials).contains("二型糖尿病新药试验"));
        assertTrue(screen(trials).contains("单位名称：华安药业"));
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("patientRecruit?token=test-token&id=5"));
    }
}
