package com.velbera.jieyi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.iflytek.cloud.SpeechSynthesizer;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in backend, which answers
 * from the JSON files of {@link #data()}; screens are opened the way the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    /** The stand-in's data folder; tests name their own under src/test/data. */
    protected String data() {
        return "stubs/data/start";
    }

    @Before
    public void startBackend() throws Exception {
        // Frames come only as the clock moves: the home tab's endless fade loop would otherwise keep
        // an idle main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // ARouter keeps its start, and the Application it started with, in static fields that outlive
        // a test's Application: start it again with this test's.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.setBoolean(null, false);
        ARouter.init(app());
        // so does Blankj's SPUtils, with the first test's preferences, and FileProvider, with its folders
        SPUtils.getInstance().clear();
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        server = new StandInServer(new File(data()));
        server.start(0);
        server.pointAppHere();
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        // The push and speech stand-ins keep their state for the process: the next test's app is a new one.
        Field push = JPushInterface.class.getDeclaredField("initialised");
        push.setAccessible(true);
        push.setBoolean(null, false);
        Field speech = SpeechSynthesizer.class.getDeclaredField("synthesizer");
        speech.setAccessible(true);
        speech.set(null, null);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A signed-in user, as the login screen leaves the preferences. */
    protected void signIn() {
        SharedPreferencesUtil.saveString(app(), "userInfo", "token", "test-token");
        SharedPreferencesUtil.saveInt(app(), "userInfo", "userId", 7);
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on it), a frame at a
     * time: a pending layout holds back the looper's other messages until its frame comes.
     */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the stand-in has been asked for this path, and returns the last such request. */
    protected StandInServer.Recorded request(String path) {
        waitFor(path, () -> last(path) != null);
        return last(path);
    }

    /** Waits until a request to the path carried all the parts in its body. */
    protected void sent(String path, String... parts) {
        try {
            waitFor(path + " with " + String.join(", ", parts), () -> server.requests().stream()
                    .anyMatch(r -> r.path.equals(path) && Arrays.stream(parts).allMatch(String.valueOf(r.body)::contains)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; sent: " + server.requests().stream()
                    .filter(r -> r.path.equals(path)).map(r -> r.body).collect(Collectors.toList()));
        }
    }

    private StandInServer.Recorded last(String path) {
        StandInServer.Recorded found = null;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Sets up the activity that the app started last from the given one. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull("no screen was opened", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a route or link as the app's own links do, and sets up the screen it leads to. */
    protected Activity open(String path) {
        NavigationUtil.navigateTo(app(), path);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing opened " + path, intent);
        return start(intent);
    }

    /** Waits until a horizontal list or flow layout shows its first two chips side by side, whole, on one line. */
    protected void sideBySide(ViewGroup chips) {
        waitFor("two chips side by side", () -> chips.getChildCount() > 1 && chips.getChildAt(1).getWidth() > 0
                && chips.getChildAt(1).getTop() == chips.getChildAt(0).getTop()
                && chips.getChildAt(1).getLeft() >= chips.getChildAt(0).getRight() && chips.getChildAt(1).getRight() <= chips.getWidth());
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String screen(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }
}
