package com.velbera.jieyi.module_my;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Before;

import java.lang.reflect.Field;

/** Base of module_my's job tests: their data folder, the My tab, typing. */
public abstract class MyJobs extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/my";
    }

    /** ARouter starts once per JVM and keeps the first test's Application; hand it this test's. */
    @Before
    public void routerOnThisApp() throws Exception {
        ARouter.getInstance();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app());
    }

    /** NavigationActivity opened on the My tab (page extra > 0 and not 9). */
    protected Activity my() {
        Activity home = start(new Intent(app(), NavigationActivity.class).putExtra("page", 3));
        waitFor("the My tab", () -> home.findViewById(R.id.tv_follow) != null);
        return home;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
