/*
 * Base of the home tests: points the server at the home data folder and adds helpers to start
 * NavigationActivity, to wait while the main looper runs frames, and to find the first
 * RecyclerView under a view.
 */
package com.velbera.module_home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the home and search job tests. */
public abstract class HomeJobs extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/home";
    }

    /** Like waitFor, and lets frames (layout, animations) run meanwhile. */
    protected void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll advances the main looper by 50 ms before checking, so posted layout and
            // animation work can run between checks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }


    /** NavigationActivity on tab 1 (HomeFragments), where the user starts. */
    protected Activity home() {
        return start(new Intent(app(), NavigationActivity.class));
    }

    /**
     * Depth-first search in child order: returns the view itself when it is a RecyclerView, else
     * the first one found under its children, or null when there is none.
     */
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
}
