package com.velbera.jieyi.module_my;

import android.app.Activity;
import android.content.Intent;

import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Shared start of the health and drug job tests: signed in, the My tab, the test data. */
public abstract class HealthJobs extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/health";
    }

    /** Signed in, NavigationActivity on the My tab, user info loaded; taps the entry and sets up the screen it opened. */
    protected Activity fromMy(int entry) {
        signIn();
        Activity main = start(new Intent(app(), NavigationActivity.class).putExtra("page", 3));
        waitFor("signed-in My tab", () -> screen(main).contains("手机号："));
        main.findViewById(entry).performClick();
        return next(main);
    }

    /** Waits until the screen shows all the texts. */
    protected void shows(Activity a, String... want) {
        try {
            waitFor(Arrays.toString(want), () -> Arrays.stream(want).allMatch(screen(a)::contains));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + screen(a) + "\ntoast " + ShadowToast.getTextOfLatestToast() + "\nrequests " + server.requests(), e);
        }
    }

    /** The hub (HR1) from My rl_my_health_case, loaded. */
    protected Activity hub() {
        Activity hub = fromMy(R.id.rl_my_health_case);
        shows(hub, "张三", "172");
        return hub;
    }
}
