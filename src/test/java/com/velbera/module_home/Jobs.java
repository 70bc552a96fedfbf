package com.velbera.module_home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

/** Shared steps of the doctor, hospital, drug and disease job tests. */
public abstract class Jobs extends AppTest {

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

    /** Taps the text once it shows under the view. */
    protected void tap(View view, String label) {
        waitFor(label, () -> text(view, label) != null);
        text(view, label).performClick();
    }

    /** Forgets earlier requests, so request(path) waits for the next one. */
    protected void fresh() {
        server.clearRequests();
    }
}
