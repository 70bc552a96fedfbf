package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.AppTest;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.ui.activity.NavigationActivity;
import com.velbera.module_home.ui.activity.clinical.ClinicalEnrollmentHomeActivity;
import com.youth.banner.Banner;

import org.junit.Test;

public class HomeTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/home";
    }

    private Activity home() {
        return start(new Intent(app(), NavigationActivity.class));
    }

    private static RecyclerView list(View view) {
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

    @Test
    public void h1_homeDashboardAndBanner() {
        signIn();
        Activity home = home();
        request("/user/getUserInfo");
        request("/sys/getCodeListByDictCode");
        Banner banner = home.findViewById(R.id.banner);
        waitFor("banner", () -> banner.getVisibility() == View.VISIBLE && list(banner).getChildCount() > 0);
        assertEquals("李华", SharedPreferencesUtil.getString(home, "userInfo", "name", null));
        assertEquals("https://h5.test/market", SharedPreferencesUtil.getString(home, "userInfo", "netMarketUrl", null));

        list(banner).getChildAt(0).performClick();
        assertTrue(request("/patient/addHomeLog").body.contains("义诊周"));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ClinicalEnrollmentHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
