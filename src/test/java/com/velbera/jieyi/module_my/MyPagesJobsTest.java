/*
 * Checks that each page the My tab opens for a signed-in user shows the expected data and sends
 * the expected request body. Most tests call signedIn, which keeps the My tab activity in the home
 * field; open(int) then clicks an entry on that activity and takes the activity it started. The
 * route tests call signIn and open(String) instead, so home stays null there and open(int) cannot
 * be used. Requests are checked by matching JSON fragments in their bodies, and screens by their
 * text.
 */
package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hjq.permissions.Permission;
import com.velbera.jieyi.module_my.ui.activity.market.MarketShareActivity;
import com.velbera.jieyi.module_my.ui.activity.tabpage.PreBookDetailActivity;
import com.velbera.jieyi.module_my.ui.activity.user.OperationActivity;
import com.velbera.jieyi.module_my.ui.activity.user.PersonalInformationActivity;
import com.velbera.lib_base.activity.FeedBackActivity;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import org.junit.Test;

/** Jobs M6–M8 and M12–M15: the pages the My tab opens for a signed-in user. */
public class MyPagesJobsTest extends MyJobs {
    /**
     * Set only by signedIn; open(int) and appointment() click views on it, so calling them before
     * signedIn throws a NullPointerException.
     */
    private Activity home;

    /**
     * Overridden only to keep the activity; the base still signs in, opens the My tab and waits
     * for the profile name.
     */
    @Override
    protected Activity signedIn() {
        home = super.signedIn();
        return home;
    }

    /**
     * The entry id must be a view on the My tab layout; the activity it starts is returned by
     * next(home).
     */
    private Activity open(int entry) {
        home.findViewById(entry).performClick();
        return next(home);
    }

    @Test
    public void m6_editNickname() {
        signedIn();
        // A height of 0 would mean the row was laid out empty, so this fails before the click
        // instead of after it.
        assertTrue("profile row holds the name", home.findViewById(R.id.rl_info).getHeight() > 0);
        Activity info = open(R.id.rl_info);
        assertEquals(PersonalInformationActivity.class, info.getClass());
        waitFor("profile", () -> "王小明".equals(text(info, R.id.tv_name)));
        // The hint label must be a direct child of the WeChat binding row, not merely somewhere on
        // the screen.
        assertEquals("WeChat label in its row", info.findViewById(R.id.wxBind), info.findViewById(R.id.tv_wx_hint).getParent());
        info.findViewById(R.id.tv_name).performClick();
        // The name field and its confirm button use lib_base ids, because the popup comes from
        // that module's resources.
        type(info, com.velbera.lib_base.R.id.edit_name, "小明同学");
        info.findViewById(com.velbera.lib_base.R.id.tv_confirm).performClick();
        // The name is polled afterwards instead of read at once, since the label changes only when
        // the answer has been handled.
        assertTrue(request("/user/changeName").body.contains("\"newName\":\"小明同学\""));
        waitFor("new name", () -> "小明同学".equals(text(info, R.id.tv_name)));
    }

    @Test
    public void m7_followsAndUnfollow() {
        signedIn();
        Activity follows = open(R.id.tv_follow);
        waitFor("followed doctor", () -> screen(follows).contains("李医生"));
        // Opening the follows page must have sent some request whose body carries type 1,
        // alongside the doctor list shown.
        assertTrue(server.requests().stream().anyMatch(r -> r.body.contains("\"type\":1")));
        click(follows.getWindow().getDecorView(), "病例");
        waitFor("followed case", () -> screen(follows).contains("高血压病例分享"));
        // Clearing the log here means the follow request checked below can only come from the
        // click that follows.
        server.clearRequests();
        // The case row's text reading 12 is what is clicked; the follow it sends must carry type 4
        // and the case id 21.
        click(follows.getWindow().getDecorView(), "12");
        String body = request("/patient/addFollowPatient").body;
        assertTrue(body, body.contains("\"type\":4") && body.contains("\"id\":21"));
    }

    @Test
    public void m7_followsOpenedByTheRouteAlone() {
        // The page is reached by its route alone, so its title and doctor list must load without
        // the My tab having opened it.
        signIn();
        Activity follows = open("/my/tabPage");
        assertEquals("我的关注", text(follows, com.velbera.lib_base.R.id.base_titlebar_title));
        waitFor("followed doctor", () -> screen(follows).contains("李医生"));
    }

    /**
     * Used by m8 and m14, so both must call signedIn first. The first row of the appointment list
     * opens its detail.
     */
    private Activity appointment() {
        Activity books = open(R.id.rl_prebook);
        waitFor("appointment", () -> screen(books).contains("张医生"));
        row(books, 0).performClick();
        Activity detail = next(books);
        assertEquals(PreBookDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    public void m8_appointmentDetailAndCancel() {
        signedIn();
        Activity detail = appointment();
        assertEquals("张医生", text(detail, R.id.tv_name_major));
        // By default the detail uses the professional layout, so the standard-mode name view is
        // hidden.
        assertFalse("the standard-mode doctor card is hidden", detail.findViewById(R.id.name).isShown());
        assertEquals("取 消 预 约", text(detail, R.id.tv_cancel));
        View map = detail.findViewById(R.id.lin_map);
        // The row is clicked only after it has been laid out with a height.
        waitFor("导航 row", () -> map.getHeight() > 0);
        map.performClick();
        // hospitalId "5" comes from the appointment's data and travels in the intent that the map
        // row starts.
        assertEquals("5", shadowOf(app()).getNextStartedActivity().getStringExtra("hospitalId"));
        detail.findViewById(R.id.tv_cancel).performClick();
        // In this popup negativeButton is the confirming button, as SettingJobsTest's confirm also
        // shows.
        detail.findViewById(com.velbera.lib_base.R.id.negativeButton).performClick();
        assertTrue(request("/patient/deleteDoctorAppointment").body.contains("\"id\":31"));
        // Once cancelled, the same button offers to book again.
        waitFor("cancelled", () -> "再 次 预 约".equals(text(detail, R.id.tv_cancel)));
    }

    @Test
    public void m12_inviteAndActivityCentre() {
        signedIn();
        Activity invite = open(R.id.tv_activity);
        assertEquals(WebViewActivity.class, invite.getClass());
        // The stored URL holds a token=true placeholder, which must be replaced by the signed-in
        // token test-token.
        assertEquals(WebUrl.inviteUser.replace("token=true", "token=test-token"), invite.getIntent().getStringExtra("url"));
        Activity centre = open(R.id.tv_go_activity);
        assertEquals(OperationActivity.class, centre.getClass());
        assertTrue(request("/system/getActivityCenter").body.contains("\"adType\":\"app\""));
        waitFor("entry", () -> screen(centre).contains("邀请有礼"));
        // The first activity-centre row opens the market share page.
        row(centre, 0).performClick();
        assertEquals(MarketShareActivity.class, next(centre).getClass());
    }

    @Test
    public void m13_sendFeedback() {
        signedIn();
        Activity feedback = open(R.id.tv_feed_back);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        // Typing waits for the default question type, which the body sends as type 2. The phone
        // number 13800138000 is never typed here, yet it must be in the body.
        waitFor("question type", () -> "功能建议".equals(text(feedback, com.velbera.lib_base.R.id.tv_question_type)));
        type(feedback, com.velbera.lib_base.R.id.et_content, "字体太小");
        feedback.findViewById(com.velbera.lib_base.R.id.tv_feed_back).performClick();
        String body = request("/system/setFeedback").body;
        assertTrue(body, body.contains("\"type\":2") && body.contains("字体太小") && body.contains("13800138000"));
    }

    @Test
    public void m14_standardModeShowsTheStandardLayouts() {
        signedIn();
        home.findViewById(R.id.img_sys_model).performClick();
        // The default of true in this read makes a missing key fail, so the click has to have
        // stored false.
        assertFalse(SharedPreferencesUtil.getBoolean(app(), "userInfo", "sysModel", true));
        Activity detail = appointment();
        // In standard mode the detail swaps cards: rl_major is gone, and the doctor's name moves
        // to the name view.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_major).getVisibility());
        assertFalse("the professional doctor card is hidden", detail.findViewById(R.id.tv_name_major).isShown());
        assertEquals("张医生", text(detail, R.id.name));
    }

    @Test
    public void m15_shareTheApp() {
        signIn();
        Activity share = open("/my/market/share");
        WebView page = share.findViewById(R.id.webView);
        // The share page is WebUrl.SharePage with the token appended directly, with no separator.
        assertEquals(WebUrl.SharePage + "test-token", shadowOf(page).getLastLoadedUrl());
        assertNotNull("save button image", ((ImageView) share.findViewById(R.id.imageView)).getDrawable());
        assertNotNull("share button image", ((ImageView) share.findViewById(R.id.imageView1)).getDrawable());
        share.findViewById(R.id.imageView).performClick();
        // The permission request is polled, since it need not exist straight after the click.
        waitFor("storage request", () -> shadowOf(share).getLastRequestedPermission() != null);
        assertEquals(Permission.MANAGE_EXTERNAL_STORAGE, shadowOf(share).getLastRequestedPermission().requestedPermissions[0]);
        // Sharing and saving capture the page as shown; Robolectric's WebView is never measured
        // (0x0), so the WeChat share (a stand-in here) and the saved image are left out.
    }
}
