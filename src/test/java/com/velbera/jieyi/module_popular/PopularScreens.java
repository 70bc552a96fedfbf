package com.velbera.jieyi.module_popular;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.robolectric.Robolectric;


/** Shared setup of the community job tests: their data folder, the community tab, taps on shown texts. */
abstract class PopularScreens extends AppTest {

    @Override
    protected String data() {
        return "src/test/data/community";
    }

    /** The main screen with its second bottom tab (community) chosen. */
    protected Activity communityTab() {
        Activity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(com.velbera.module_home.R.id.item_tab2).performClick();
        return nav;
    }


    /** Taps the shown text the way a finger would: the nearest view that listens for clicks. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits until the text shows (lists and popups fill in over a few frames), then taps it. */
    protected void tap(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor(text, () -> find(root, text) != null);
        tap(root, text);
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
