package com.velbera.module_home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.AppTest;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Shared steps of the doctor, hospital, drug and disease job tests. */
public abstract class Jobs extends AppTest {

    /**
     * Also lets the clock run a frame on each turn: layout passes (which create the ViewPager pages
     * and RecyclerView rows) come on Choreographer frames, which a plain idle() never reaches.
     */
    @Override
    protected void waitFor(String what, BooleanSupplier condition) {
        super.waitFor(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Routes may start their screen from ARouter's interceptor thread, so the start is awaited. */
    @Override
    protected Activity next(Activity from) {
        waitFor("a screen to open", () -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(app()).peekNextStartedActivity() != null);
        return super.next(from);
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() != null ? texts(t.getView()).toString() : ShadowToast.getTextOfLatestToast();
    }

    /** NavigationActivity on tab 1 (HomeFragments), where the user starts. */
    protected Activity home() {
        return start(new Intent(app(), NavigationActivity.class));
    }

    /** Taps a home entry and sets up the screen it opens. */
    protected Activity fromHome(int entry) {
        Activity home = home();
        home.findViewById(entry).performClick();
        return next(home);
    }

    /** The first RecyclerView at or under a view. */
    protected static RecyclerView list(View view) {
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

    /** Row i of the list at or under a view, once it is laid out. */
    protected View row(View view, int i) {
        waitFor("row " + i, () -> list(view) != null && list(view).getChildCount() > i);
        return list(view).getChildAt(i);
    }

    /** Shows page i of a ViewPager of fragments and returns that fragment's view. */
    protected View tab(Activity activity, int pagerId, int i) {
        ViewPager pager = activity.findViewById(pagerId);
        pager.setCurrentItem(i);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        waitFor("tab " + i, () -> page.getView() != null);
        return page.getView();
    }

    /** The shown TextView with exactly this text at or under a view. */
    protected static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text (or the row holding it) once it shows under the view. */
    protected void tap(View view, String label) {
        waitFor(label, () -> text(view, label) != null);
        View target = text(view, label);
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** Taps the screen's search box, then types the words on the search screen and searches. */
    protected Activity search(Activity from, String words) {
        from.findViewById(com.velbera.lib_base.R.id.et_content).performClick();
        Activity search = next(from);
        EditText box = ((CustomSearchBox) search.findViewById(com.velbera.lib_base.R.id.customSearchBox)).getEditText();
        box.setText(words);
        fresh();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(search);
    }

    /** Forgets earlier requests, so request(path) waits for the next one. */
    protected void fresh() {
        server.clearRequests();
    }

    /** Runs the steps on a nearby map screen, opened where the stand-in's location settings put the user. */
    protected void nearby(Class<? extends Activity> screen, Consumer<Activity> steps) {
        System.setProperty("stub.location.latitude", "30.2");
        System.setProperty("stub.location.longitude", "120.2");
        System.setProperty("stub.location.country", "中国");
        try {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            steps.accept(start(new Intent(app(), screen)));
        } finally {
            for (String k : new String[]{"latitude", "longitude", "country"}) {
                System.clearProperty("stub.location." + k);
            }
        }
    }
}
