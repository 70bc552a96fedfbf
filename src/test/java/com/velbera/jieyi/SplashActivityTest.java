package com.velbera.jieyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velbera.lib_base.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

public class SplashActivityTest extends AppTest {
    private static final String MAIN_SCREEN = "com.velbera.module_home.ui.activity.NavigationActivity";

    private Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @Test
    public void firstRunAsksConsentThenCountsDownToTheMainScreen() {
        Activity splash = launch();
        View agree = splash.findViewById(R.id.tv_agree);
        assertNotNull("the first run shows the user agreement", agree);
        // Letting two seconds of main-looper time pass shows that no timer opens a screen while
        // the agreement is still on show.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull("nothing opens before consent", shadowOf(splash).getNextStartedActivity());
        assertTrue("no push before consent", JPushInterface.isPushStopped(splash));

        agree.performClick();
        assertFalse("push starts on consent", JPushInterface.isPushStopped(splash));
        assertTrue(request("/user/upsertDevice").body.contains("deviceId"));
        request("/system/getOpeningAlert2");
        // The main screen opens only as looper time passes; four seconds is the same wait the
        // start command uses before taking the next screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN_SCREEN, next.getComponent().getClassName());
    }

    @Test
    public void skipOpensTheMainScreenAtOnceOnceConsentIsGiven() {
        Activity first = launch();
        first.findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        // A second launch in the same test shares the first launch's preferences, so the consent
        // already given keeps the agreement off this splash screen.
        Activity splash = launch();
        assertNull("consent is asked once", splash.findViewById(R.id.tv_agree));
        splash.findViewById(com.velbera.jieyi.R.id.lin_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN_SCREEN, next.getComponent().getClassName());
    }
}
