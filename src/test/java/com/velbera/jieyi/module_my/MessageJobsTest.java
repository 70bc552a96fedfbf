/*
 * Runs jobs MS1–MS4: the message centre's unread counts and mark-all-read, each category's list
 * screen, one message's detail, and the screen a tapped push notification opens. centre() signs
 * in, opens the centre and waits for a known message, so each centre test starts with its list
 * loaded. The push test starts the app's launcher intent first, so push is on before
 * OpenClickActivity handles the notification's jumpUrl.
 */
package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velbera.jieyi.OpenClickActivity;
import com.velbera.jieyi.module_my.ui.activity.massage.ActivityMassageActivity;
import com.velbera.jieyi.module_my.ui.activity.massage.HealthMassageActivity;
import com.velbera.jieyi.module_my.ui.activity.massage.MessageActivity;
import com.velbera.jieyi.module_my.ui.activity.massage.MessageDetailActivity;
import com.velbera.jieyi.module_my.ui.activity.tabpage.MyTabPageActivity;
import com.velbera.lib_base.util.sp.PreferencesKeys;
import com.velbera.lib_base.util.sp.PreferencesTable;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** Jobs MS1–MS4: the message centre, a category, a message's detail, a push notification's target. */
public class MessageJobsTest extends MyJobs {
    /**
     * Waiting for a known message ensures the list and counts are loaded before any test reads
     * them.
     */
    private Activity centre() {
        Activity home = signedIn();
        home.findViewById(R.id.tv_massage).performClick();
        Activity centre = next(home);
        assertEquals(MessageActivity.class, centre.getClass());
        waitFor("the list", () -> screen(centre).contains("本周健康周报"));
        return centre;
    }

    @Test
    public void ms1_messageCentreCountsAndMarkAllRead() {
        Activity centre = centre();
        // The total of 3 is the 2 health plus 1 activity unread checked next.
        waitFor("unread counts", () -> "3".equals(text(centre, R.id.tv_massage_num)));
        assertEquals("2", text(centre, R.id.tv_health_num));
        assertEquals("1", text(centre, R.id.tv_activity_num));
        centre.findViewById(R.id.rl_massage).performClick();
        // Mark all read sends messageType with an empty value.
        assertEquals("messageType=", request("/message/center/readBatch").query);
    }

    @Test
    public void ms2_readOneCategory() {
        Activity centre = centre();
        // Parallel arrays: entry i opens screens[i] titled titles[i]; health, at 0, queries
        // messageType 2 and activity, at 1, queries 1, by 2 - i.
        int[] entries = {R.id.ll_health, R.id.ll_activity};
        Class<?>[] screens = {HealthMassageActivity.class, ActivityMassageActivity.class};
        String[] titles = {"健康消息", "活动消息"};
        for (int i = 0; i < entries.length; i++) {
            centre.findViewById(entries[i]).performClick();
            Activity category = next(centre);
            assertEquals(screens[i], category.getClass());
            waitFor(titles[i] + " list", () -> screen(category).contains("血压平稳"));
            assertTrue(screen(category).startsWith(titles[i] + " | "));
            int[] back = new int[2];
            int[] list = new int[2];
            category.findViewById(R.id.img_back).getLocationInWindow(back);
            category.findViewById(R.id.customRefreshRecyclerView).getLocationInWindow(list);
            // A smaller window y is higher up, so this holds when the back button's top lies above
            // the list's top.
            assertTrue("back button below the list", back[1] < list[1]);
            assertTrue(request("/message/center/userList").query.contains("messageType=" + (2 - i)));
        }
    }

    @Test
    public void ms3_openMessageDetail() {
        Activity centre = centre();
        // Row 0 is the message with id 11, whose detail title is checked below.
        row(centre, 0).performClick();
        Activity detail = next(centre);
        assertEquals(MessageDetailActivity.class, detail.getClass());
        assertEquals("id=11", request("/message/center/findById").query);
        waitFor("detail", () -> "本周健康周报详情".equals(text(detail, R.id.tv_message_title)));
    }

    @Test
    public void ms4_pushNotificationOpensItsTarget() {
        signIn();
        // consent was given on an earlier start: this start turns push on again
        SharedPreferencesUtil.saveBoolean(app(), PreferencesTable.IS_FIRST_OPEN, PreferencesKeys.FIRST_OPEN, false);
        start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        assertFalse("push is on", JPushInterface.isPushStopped(app()));
        // The JMessageExtra JSON's n_extras.jumpUrl names route my/tabPage with pageType 2;
        // OpenClickActivity must start MyTabPageActivity from it and finish.
        Intent tap = new Intent(app(), OpenClickActivity.class).putExtra("JMessageExtra",
                "{\"n_title\":\"预约提醒\",\"n_extras\":{\"jumpUrl\":\"JieYi:///my/tabPage?token=true&pageType=2\"}}");
        Activity landing = Robolectric.buildActivity(OpenClickActivity.class, tap).setup().get();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MyTabPageActivity.class.getName(), opened.getComponent().getClassName());
        // pageType arrives from the URL query, so it is read as the string "2", not an int.
        assertEquals("2", opened.getStringExtra("pageType"));
        assertTrue(landing.isFinishing());
    }
}
