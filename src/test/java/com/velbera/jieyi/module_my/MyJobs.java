package com.velbera.jieyi.module_my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.robolectric.shadows.ShadowToast;

/** Base of module_my's job tests: their data folder, the My tab, typing. */
public abstract class MyJobs extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/my";
    }

    /** NavigationActivity opened on the My tab (page extra > 0 and not 9). */
    protected Activity my() {
        Activity home = start(new Intent(app(), NavigationActivity.class).putExtra("page", 3));
        waitFor("the My tab", () -> home.findViewById(R.id.tv_follow) != null);
        return home;
    }

    /** The My tab of a signed-in user once the profile has loaded (the user-only entries then open). */
    protected Activity signedIn() {
        signIn();
        Activity home = my();
        waitFor("profile", () -> "王小明".equals(text(home, R.id.tv_name)));
        return home;
    }

    /** The first shown list with rows under a view, or null. */
    protected static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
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

    /** Row i of the first shown list of the screen, once it has rows. */
    protected View row(Activity a, int i) {
        View root = a.getWindow().getDecorView();
        waitFor("list rows", () -> list(root) != null && list(root).getChildCount() > i);
        return list(root).getChildAt(i);
    }

    /** Clicks the shown text view that reads exactly this text. */
    protected static void click(View view, String text) {
        View found = find(view, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** The text of the last toast (ToastUtils shows its own view), or "". */
    protected static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() != null ? String.join(" ", texts(toast.getView())) : ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
