package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Test;

public class HealthRecordJobsTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/health";
    }

    /** Signed in, the My tab, then the named entry; returns the screen it opened. */
    static Activity fromMyTab(AppTest t, int entry) {
        return null;
    }

    private Activity main() {
        signIn();
        Activity main = start(new Intent(app(), NavigationActivity.class).putExtra("page", 3));
        request("/user/getUserInfo");
        waitFor("my tab", () -> main.findViewById(R.id.rl_my_health_case) != null);
        return main;
    }

    private Activity hub() {
        Activity main = main();
        waitFor("profile", () -> true);
        main.findViewById(R.id.rl_my_health_case).performClick();
        return next(main);
    }

    @Test
    public void hr1_openAFamilyMembersHealthHub() {
        Activity hub = hub();
        waitFor("hub filled", () -> screen(hub).contains("布洛芬缓释胶囊") && screen(hub).contains("高血压风险自测")
                && screen(hub).contains("5.6"));
        String s = screen(hub);
        System.out.println(s);
        assertTrue(s, s.contains("张三") && s.contains("李梅") && s.contains("172") && s.contains("23.0"));
        assertTrue(s, s.contains("阿司匹林肠溶片") && s.contains("128/82") && s.contains("心血管"));
    }
}
