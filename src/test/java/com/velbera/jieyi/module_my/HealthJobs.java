package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared start of the health and drug job tests: signed in, the My tab, the test data. A tall screen shows the flat lists whole. */
@Config(qualifiers = "w360dp-h1600dp")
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

    /** As AppTest's, but the clock moves on, so that frames (and the messages a layout pass holds back) run. */
    @Override
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits until the screen shows all the texts. */
    protected void shows(Activity a, String... want) {
        try {
            waitFor(Arrays.toString(want), () -> Arrays.stream(want).allMatch(screen(a)::contains));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + screen(a) + "\ntoast " + ShadowToast.getTextOfLatestToast() + "\nrequests " + server.requests(), e);
        }
    }

    /** Taps the last shown view with this text (a shown dialog first), or its nearest clickable parent. */
    protected static void tap(Activity a, String text) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text, null) : null;
        found = found != null ? found : find(a.getWindow().getDecorView(), text, null);
        assertNotNull("no " + text + " on " + screen(a), found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View v, String text, View last) {
        if (v.getVisibility() != View.VISIBLE) {
            return last;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            last = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                last = find(((ViewGroup) v).getChildAt(i), text, last);
            }
        }
        return last;
    }

    /** The last view with this id (popups are added after the screen's own views). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T last(Activity a, int id) {
        List<View> all = new ArrayList<>();
        collectId(a.getWindow().getDecorView(), id, all);
        assertFalse("no view " + a.getResources().getResourceEntryName(id), all.isEmpty());
        return (T) all.get(all.size() - 1);
    }

    private static void collectId(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) last(a, id)).setText(text);
    }

    /** Turns the wheel of the last opened picker popup and confirms it. */
    protected static void pick(Activity a, int item) {
        ((WheelView) last(a, com.velbera.lib_base.R.id.wv_drug_type)).setCurrentItem(item);
        last(a, com.velbera.lib_base.R.id.tv_confirm).performClick();
    }

    /** Screens of earlier tests stay registered on the static EventBus; each test starts with a new one. */
    @Before
    public void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The hub (HR1) from My rl_my_health_case, loaded. */
    protected Activity hub() {
        Activity hub = fromMy(R.id.rl_my_health_case);
        shows(hub, "张三", "172");
        return hub;
    }
}
