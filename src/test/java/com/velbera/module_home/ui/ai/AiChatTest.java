/*
 * Exercises the AI chat features against the local server, using response files under
 * src/test/data/ai. It covers the agent tab (page 9 of NavigationActivity) with its HMO, YXB and
 * baby agents, and the full-screen YXB and AI-doctor screens. It also covers streamed answers,
 * attachments, voice calls, prenatal checks, profile choice and the consultation room. Before each
 * test the EventBus default instance is reset. Each test reaches its screen through aiTab or open
 * and acts through small view helpers such as ask, tap, switchTo, attach, holdToTalk and callFrom.
 * The overridden waitFor advances the paused main looper one frame per round, so lists lay out
 * while answers arrive on real threads. Assertions check both the recorded requests and what is
 * visible, including that an answer sits above the input bar.
 */
package com.velbera.module_home.ui.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AppOpsManager;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.velbera.jieyi.AppTest;
import com.velbera.jieyi.module_my.ui.activity.health.records.n.HealthRecordsNewActivity;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.ui.activity.health.records.SelfTestActivity;
import com.velbera.lib_base.R;
import com.velbera.module_home.ui.activity.NavigationActivity;
import com.velbera.module_home.ui.fragment.ai.BabyFragment;
import com.velbera.module_home.ui.fragment.ai.YxbFragment;
import com.velbera.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class AiChatTest extends AppTest {
    @Override
    protected String data() {
        // This is a relative path, so it resolves against the test's working directory.
        return "src/test/data/ai";
    }

    /**
     * Screens of earlier tests stay registered on the static EventBus, and their SSE typing timers
     * may still post a last [stop]: each test waits for those and starts with a new bus.
     */
    @Before
    public void freshEventBus() throws Exception {
        Thread.sleep(300);
        // Nulling the static defaultInstance makes the next EventBus.getDefault() build a fresh
        // bus. Subscribers left over from earlier screens then no longer receive this test's
        // events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Also lets the clock run a frame per round, so that lists lay out (and bind) what they were given. */
    @Override
    protected void waitFor(String what, BooleanSupplier condition) {
        // Each round first runs 16 ms of main-looper time, about one frame, so queued layout and
        // bind messages run between checks. Without it, a RecyclerView given data would not bind
        // rows under a condition that waits on them.
        super.waitFor(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Routes open their screen from ARouter's interceptor thread, so the start is awaited first. */
    private Activity routed(Activity from) {
        // The routed screen may be started by the source activity or by the application, so both
        // shadows are peeked without consuming the intent. next(from) is called only once one of
        // them holds it.
        waitFor("a screen to open", () -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(app()).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The list row that holds a view. */
    private static View row(View view) {
        // Climbs parent by parent until the parent is a RecyclerView, so the view returned is the
        // list's direct child, the row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the last toast (the app's ToastUtils shows it in a view of its own). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // With no toast, this returns an empty string, so contains checks simply fail and waitFor
        // keeps trying. A toast with a custom view yields the texts found in that view; otherwise
        // it yields the plain text Robolectric recorded.
        return t == null ? "" : t.getView() != null ? texts(t.getView()).toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The shown TextView under root whose text is exactly this. */
    private static View text(View root, String text) {
        // Depth-first in child order, so the first match in layout order is returned. A view that
        // does not match is still searched through its children.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a label as a finger does: the clickable view that holds it takes the tap, and it has room on screen. */
    private void tap(View root, String label) {
        // The one-element array carries the found view out of the lambda, which can only capture
        // effectively final locals.
        View[] held = new View[1];
        waitFor(label + " shown with room", () -> {
            View view = text(root, label);
            // Climbs from the label to its first clickable ancestor, the view a real touch would
            // reach. The height check waits until that view has been laid out.
            while (view != null && !view.isClickable()) {
                view = (View) view.getParent();
            }
            held[0] = view;
            return view != null && view.getHeight() > 0;
        });
        held[0].performClick();
    }

    /** Whether some part of the view is on screen, not clipped away by its parents. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when ancestors clip the whole view, so a laid-out
        // view that has been scrolled away counts as off screen.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * The chat row that holds this text shows on screen, not under the input bar, which leaves the chat its room; if
     * its end is not in view, only the chat's own lower edge cuts it. (The chat scrolls to the end on layouts, which
     * come on the test's clock, while answers and their cards arrive on real time: under load the row may grow after
     * the last scroll.)
     */
    private void shownAboveBar(View root, String line) {
        // The four rects are reused on every round of the wait, and each visibility call below
        // overwrites them.
        Rect bar = new Rect();
        Rect shown = new Rect();
        Rect own = new Rect();
        Rect chat = new Rect();
        waitFor("\"" + line + "\" on screen above the input bar", () -> {
            View found = text(root, line);
            if (found == null) {
                return false;
            }
            View row = row(found);
            // Passes when the row is partly visible and the chat list is visible. Either the row's
            // own visible bottom must equal its height, meaning its end is in view, or its visible
            // part must end exactly at the chat's bottom edge. In both cases that visible bottom
            // must be at or above the input bar's top. Example: a 300 px row showing only 200 px
            // passes only if those 200 px end where the chat ends.
            return row.getGlobalVisibleRect(shown) && row.getLocalVisibleRect(own)
                    && ((View) row.getParent()).getGlobalVisibleRect(chat) && (own.bottom == row.getHeight() || shown.bottom == chat.bottom)
                    && root.findViewById(com.velbera.module_home.R.id.customAiEditTextView).getGlobalVisibleRect(bar)
                    && shown.bottom <= bar.top;
        });
    }

    /** The screen a tap asked for, without opening it. */
    private Intent opened() {
        // Only the application shadow is watched. The intent is then consumed, so a later opened()
        // waits for the next one.
        waitFor("a screen to open", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private Activity aiTab() {
        signIn();
        // Page 9 of NavigationActivity is the agent tab. The profile name 李四 from the server's
        // profile list shows that the tab has finished loading.
        Activity main = start(new Intent(app(), NavigationActivity.class).putExtra("page", 9));
        waitFor("the profile list", () -> screen(main).contains("李四"));
        return main;
    }

    /** The view of the agent fragment tab 4 shows now. */
    private static View shown(Activity main) {
        // The first visible fragment in the activity's manager is taken as the shown agent, so the
        // order of the fragment list does not decide.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Same search as shown, but it returns the class, or null when none is visible, so it can sit
     * inside waitFor conditions without throwing.
     */
    private static Class<?> shownType(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    /** Types a question into the input bar under root and taps send. */
    private static void ask(View root, String question) {
        // The field is clicked before text is set, as a user would. The send button iv_send
        // belongs to the same bar.
        EditText edit = root.findViewById(R.id.editText);
        edit.performClick();
        edit.setText(question);
        root.findViewById(R.id.iv_send).performClick();
    }

    /** Taps the agent title and picks a row of the agent menu. */
    private void switchTo(Activity main, int row) {
        // Menu rows are looked up in the whole activity by the R.id passed in, such as ll_yxb or
        // ll_baby, once the menu has added them.
        shown(main).findViewById(R.id.tv_title).performClick();
        waitFor("agent menu", () -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
    }

    @Test
    public void ai1_askHmoAndReadStreamedAnswer() {
        Activity main = aiTab();
        ask(shown(main), "感冒了怎么办");
        // The question must be in the SSE request body before the streamed answer is awaited.
        assertTrue(request("/sseCommon/endpoint").body.contains("感冒了怎么办"));
        waitFor("streamed answer", () -> screen(main).contains("多喝温水，早点休息。"));
        assertTrue(screen(main).contains("感冒了怎么办"));
        shownAboveBar(shown(main), "多喝温水，早点休息。");
    }

    @Test
    public void ai2_switchBetweenTheThreeAgents() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_yxb);
        waitFor("YXB tab", () -> shownType(main) == YxbFragment.class);
        // Switching agents logs a home visit: type 20 for YXB here, and type 40 for the baby agent
        // below.
        sent("/patient/addHomeLog", "\"type\":20");
        shown(main).findViewById(R.id.tv_title).performClick();
        waitFor("agent menu", () -> main.findViewById(R.id.ll_baby) != null);
        // The baby row is tapped through its label once it has room, rather than by clicking the
        // row view straight away.
        tap(main.findViewById(R.id.ll_baby), "育健");
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        sent("/patient/addHomeLog", "\"type\":40");
    }

    @Test
    public void ai6_reopenAPastConversation() {
        Activity main = aiTab();
        shown(main).findViewById(com.velbera.module_home.R.id.img_history).performClick();
        waitFor("history list", () -> screen(main).contains("今天"));
        ((View) text(main.getWindow().getDecorView(), "血压偏高怎么办").getParent()).performClick();
        assertTrue(request("/sse/getSessionMessage").body.contains("old-1"));
        waitFor("old conversation", () -> screen(main).contains("请少盐饮食并按时复测。"));
        assertTrue(screen(main).contains("血压偏高怎么办"));
    }

    @Test
    public void ai18_chatWithYxbInTab4() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_yxb);
        waitFor("YXB tab", () -> shownType(main) == YxbFragment.class);
        ask(shown(main), "发烧了");
        assertTrue(request("/sseCommon/endpoint").body.contains("发烧了"));
        waitFor("streamed answer", () -> screen(main).contains("多喝温水，早点休息。"));
        waitFor("recommended follow-ups", () -> screen(main).contains("找医生"));
        shownAboveBar(shown(main), "多喝温水，早点休息。");
        sideBySide(shown(main).findViewById(com.velbera.module_home.R.id.rv_recommend));
        sideBySide(shown(main).findViewById(com.velbera.module_home.R.id.rv_user_list));
    }

    @Test
    public void ai19_chatWithYxbFullScreen() {
        signIn();
        Activity yxb = open("/home/yxb?token=true");
        ask(yxb.getWindow().getDecorView(), "头疼");
        assertTrue(request("/sseCommon/endpoint").body.contains("头疼"));
        waitFor("streamed answer", () -> screen(yxb).contains("多喝温水，早点休息。"));
        shownAboveBar(yxb.getWindow().getDecorView(), "多喝温水，早点休息。");
    }

    /** At the README start's size, with text measured as drawn: the bar's chips scroll in one row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void ai20_quickAiDoctorWithSuggestedQuestions() {
        // The two links the bar's chips open are saved in the userInfo preferences before sign-in.
        // The market chip later opens a web screen with its URL as the url extra.
        SharedPreferencesUtil.saveString(app(), "userInfo", "netHospitalUrl", "https://hospital.example/home");
        SharedPreferencesUtil.saveString(app(), "userInfo", "netMarketUrl", "https://mall.example/home");
        signIn();
        Activity ai = open("/home/ai?token=true&title=AI医生");
        View market = ai.findViewById(R.id.ll_net_market);
        // The market chip must start at or right of the hospital chip's right edge, so the chips
        // sit side by side in one row.
        waitFor("严选商城 beside 互联网医院", () -> market.isShown() && market.getWidth() > 0
                && market.getLeft() >= ai.findViewById(R.id.ll_net_hospital).getRight());
        market.performClick();
        assertEquals("https://mall.example/home", opened().getStringExtra("url"));
        waitFor("suggested question", () -> screen(ai).contains("孕期能喝咖啡吗？"));
        ai.findViewById(com.velbera.module_home.R.id.tv_question).performClick();
        assertTrue(request("/sse/endpoint2").body.contains("孕期能喝咖啡吗？"));
        waitFor("streamed answer", () -> screen(ai).contains("每天不超过一杯。"));
        shownAboveBar(ai.getWindow().getDecorView(), "每天不超过一杯。");
    }

    @Test
    public void ai21_chatWithTheBabyAssistant() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        // Every non-digit is stripped from the request body, so a result of 7 means 7 is the only
        // digit the baby-profile request carries.
        assertEquals("7", request("/user/maternity/getListByUserId").body.replaceAll("\\D", ""));
        ask(shown(main), "孕吐怎么缓解");
        assertTrue(request("/sseCommon/endpoint").body.contains("孕吐怎么缓解"));
        waitFor("streamed answer", () -> screen(main).contains("多喝温水，早点休息。"));
        shownAboveBar(shown(main), "多喝温水，早点休息。");
        sideBySide(shown(main).findViewById(com.velbera.module_home.R.id.rv_user_list));
    }

    @Test
    public void ai24_askTheBabyAssistantAgainAfterAFailedAnswer() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        // the AI service is down: its address answers 404
        System.setProperty(StandInServer.SSE_BASE_PROPERTY, server.baseUrl() + "down/");
        ask(shown(main), "孕吐怎么缓解");
        request("/down/sseCommon/endpoint");
        // The stop button leaving shows that the failed stream ended the answer. pointAppHere then
        // restores the normal SSE base before the same question is asked again.
        waitFor("the stop button gone", () -> shown(main).findViewById(R.id.iv_stop).getVisibility() != View.VISIBLE);
        server.pointAppHere();
        ask(shown(main), "孕吐怎么缓解");
        waitFor("streamed answer", () -> screen(main).contains("多喝温水，早点休息。"));
    }

    @Test
    public void ai23_readPrenatalChecksAndMarkOneDone() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        waitFor("prenatal entry", () -> shown(main).findViewById(R.id.ll_prenatal_read).isShown());
        shown(main).findViewById(R.id.ll_prenatal_read).performClick();
        Activity list = routed(main);
        waitFor("prenatal list", () -> screen(list).contains("重点：颈项透明层"));
        // row() climbs from tv_important to its list row, and the row takes the click that opens
        // the detail.
        row(list.findViewById(com.velbera.module_home.R.id.tv_important)).performClick();
        Activity detail = next(list);
        waitFor("interpretation", () -> screen(detail).contains("测量颈项透明层厚度"));
        assertTrue("the interpretation has room under its tabs",
                detail.findViewById(com.velbera.module_home.R.id.viewPager1).getHeight() > 0);
        detail.findViewById(com.velbera.module_home.R.id.tv_finish_prenatal).performClick();
        // tv_save in the latest dialog confirms finishing. The status and check date travel in the
        // request's query string, not its body.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        String query = request("/user/prenatalCheckReport/updateCompleteStatus").query;
        assertTrue(query, query.contains("status=1") && query.contains("checkDate=2026-03-20"));
        waitFor("congratulation", () -> toast().contains("恭喜您完成此次孕检"));
    }

    /** The baby assistant's prenatal checks, opened from its input bar. */
    private Activity prenatalList() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_baby);
        waitFor("prenatal entry", () -> shown(main).findViewById(R.id.ll_prenatal_read).isShown());
        shown(main).findViewById(R.id.ll_prenatal_read).performClick();
        Activity list = routed(main);
        waitFor("prenatal list", () -> screen(list).contains("重点：颈项透明层"));
        return list;
    }

    @Test
    public void ai23_aCheckWhoseDetailFailsToLoadStaysOpen() {
        Activity list = prenatalList();
        // The server stops after the list has loaded, so only the detail's own load fails and
        // shows the network toast.
        server.stop();
        row(list.findViewById(com.velbera.module_home.R.id.tv_important)).performClick();
        Activity detail = next(list);
        waitFor("network message", () -> toast().contains("网络异常"));
        // After the failed load, tv_update_project must neither finish the detail nor start
        // another screen.
        detail.findViewById(com.velbera.module_home.R.id.tv_update_project).performClick();
        assertTrue(!detail.isFinishing() && shadowOf(detail).peekNextStartedActivity() == null);
    }

    @Test
    public void ai24_openACheckItemAndSeeWhatItCovers() {
        Activity list = prenatalList();
        list.findViewById(com.velbera.module_home.R.id.tv_add_prenatal_read).performClick();
        Activity edit = next(list);
        edit.findViewById(com.velbera.module_home.R.id.tv_add_prenatal_project).performClick();
        Activity items = next(edit);
        waitFor("check items", () -> screen(items).contains("血常规"));
        // Only the row whose label is 血常规 has its img_more tapped, which opens that item's detail.
        row(text(items.getWindow().getDecorView(), "血常规")).findViewById(com.velbera.module_home.R.id.img_more).performClick();
        Activity detail = next(items);
        waitFor("what the check covers", () -> screen(detail).contains("血红蛋白") && screen(detail).contains("了解凝血功能"));
    }

    @Test
    public void ai22_chooseTheBabyProfile() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        shown(main).findViewById(com.velbera.module_home.R.id.img_health_switch).performClick();
        Activity profiles = routed(main);
        waitFor("profiles", () -> screen(profiles).contains("小米"));
        // ll_add_health opens the add choice. lib_base's ll_baby row then shows the birth fields,
        // including rg_sex.
        profiles.findViewById(com.velbera.jieyi.module_my.R.id.ll_add_health).performClick();
        View born = profiles.findViewById(R.id.ll_baby);
        waitFor("宝宝已出生 row", () -> born.getHeight() > 0);
        born.performClick();
        assertTrue("the birth fields show", profiles.findViewById(R.id.rg_sex).isShown());
        ((RecyclerView) row(profiles.findViewById(com.velbera.jieyi.module_my.R.id.tv_edit)).getParent()).getChildAt(1).performClick();
        waitFor("chosen profile in the chat", () -> screen(main).contains("小米 2025-10-01"));
    }

    /** Taps 查看更多 under the answer's cards once it shows. */
    private void more(Activity main) {
        View more = main.findViewById(com.velbera.module_home.R.id.ll_doctor_more);
        // The 查看更多 view can exist before the cards lay it out, so both its height and its label
        // are awaited.
        waitFor("查看更多", () -> more.isShown() && more.getHeight() > 0 && text(more, "查看更多") != null);
        more.performClick();
    }

    @Test
    public void ai9_findADoctorThroughTheChat() {
        Activity main = aiTab();
        View hmo = shown(main);
        hmo.findViewById(R.id.editText).performClick();
        hmo.findViewById(R.id.ll_find_doctor).performClick();
        ask(hmo, "北京心内科医生");
        // With the find-doctor entry chosen, the question goes to doctorRecommended, whose body
        // must carry the province.
        assertTrue(request("/commonQuery/doctorRecommended").body.contains("\"province\":\"北京\""));
        waitFor("doctor card", () -> screen(main).contains("王医生"));
        row(main.findViewById(com.velbera.module_home.R.id.tv_hospital_name)).performClick();
        Activity doctor = routed(main);
        // The doctor card opens with doctorId 21, and 查看更多 later passes all three recommended ids
        // in the allFilter JSON.
        assertEquals("21", doctor.getIntent().getStringExtra("doctorId"));
        more(main);
        assertTrue(routed(main).getIntent().getStringExtra("allFilter").contains("\"recommendedIds\":[\"21\",\"22\",\"23\"]"));
    }

    @Test
    public void ai10_findAHospitalThroughTheChat() {
        Activity main = aiTab();
        View hmo = shown(main);
        hmo.findViewById(R.id.editText).performClick();
        hmo.findViewById(R.id.ll_find_hospital).performClick();
        ask(hmo, "北京看心脏的医院");
        // The hospital search body must carry the area filter for 北京 in the form the app sends.
        assertTrue(request("/doctor/searchHospital2").body.contains("@@AND$$area$$北京-全部"));
        waitFor("hospital card", () -> screen(main).contains("东城区帅府园1号"));
        row(main.findViewById(com.velbera.module_home.R.id.tv_hospital_name)).performClick();
        assertEquals("31", routed(main).getIntent().getStringExtra("hospitalId"));
        more(main);
        assertTrue(routed(main).getIntent().getStringExtra("allFilter").contains("\"province\":\"北京\""));
    }

    @Test
    public void ai7_editAndResendAQuestion() {
        Activity main = aiTab();
        ask(shown(main), "感冒了怎么办");
        // HMO智能体AI生成 shows once an answer has finished, so several tests use it as the end marker.
        waitFor("first answer", () -> screen(main).contains("HMO智能体AI生成"));
        // Tapping the sent question opens the editor. It must sit directly under par, and its send
        // image must have a drawable.
        text(shown(main), "感冒了怎么办").performClick();
        EditText edit = main.findViewById(R.id.edit_content);
        assertTrue("the editor sits in its frame", edit.getParent() == main.findViewById(R.id.par));
        assertNotNull("the send button is seen", ((ImageView) main.findViewById(R.id.img_send)).getDrawable());
        edit.setText("感冒发烧了怎么办");
        main.findViewById(R.id.img_send).performClick();
        waitFor("resent question", () -> server.requests().stream().anyMatch(r -> r.body.contains("感冒发烧了怎么办")));
        waitFor("edited question in the chat", () -> text(shown(main), "感冒发烧了怎么办") != null);
    }

    /** The baby profiles failed to load: 问诊服务 takes it as no baby yet and offers to add one. */
    @Test
    public void ai13_theBabyRoomOffersToAddABabyWhenTheProfilesFailedToLoad() {
        Activity main = aiTab();
        server.stop();
        switchTo(main, R.id.ll_baby);
        askServiceOffersToAdd(main, "宝宝已出生");
    }

    /** The health profiles failed to load: HMO's 问诊服务 takes it as no profile yet and offers to add one. */
    @Test
    public void ai13_theHmoRoomOffersToAddAProfileWhenTheProfilesFailedToLoad() {
        signIn();
        server.stop();
        // Here the server stops before the agent tab opens, so the HMO profile list fails. aiTab
        // cannot be used, because it waits for a profile name.
        Activity main = start(new Intent(app(), NavigationActivity.class).putExtra("page", 9));
        askServiceOffersToAdd(main, "父母");
    }

    /** The health profiles failed to load: 医小宝's 问诊服务 takes it as no profile yet and offers to add one. */
    @Test
    public void ai13_theYxbRoomOffersToAddAProfileWhenTheProfilesFailedToLoad() {
        Activity main = aiTab();
        server.stop();
        switchTo(main, R.id.ll_yxb);
        askServiceOffersToAdd(main, "父母");
    }

    @Test
    public void ai11_takeASelfAssessmentInTheChat() {
        Activity main = aiTab();
        // SelfTestActivity is started with a profile of id 5. Its go-test button puts the
        // questionnaire into the chat of the agent tab that is already open.
        HealthUserListBean.DataDTO profile = new HealthUserListBean.DataDTO();
        profile.setId(5);
        Activity tests = start(new Intent(app(), SelfTestActivity.class).putExtra("itemUser", profile));
        waitFor("tests", () -> screen(tests).contains("焦虑自测"));
        tests.findViewById(com.velbera.jieyi.module_my.R.id.tv_go_test).performClick();
        waitFor("questionnaire", () -> screen(main).contains("自测：焦虑自测"));
        main.findViewById(com.velbera.module_home.R.id.tv_start_test).performClick();
        waitFor("question", () -> text(shown(main), "经常") != null);
        // The option is tapped only once the intro's start button has gone, so the tap reaches the
        // question.
        waitFor("the intro's start button gone", () -> text(shown(main), "开始测评") == null);
        text(shown(main), "经常").performClick();
        waitFor("commit", () -> main.findViewById(com.velbera.module_home.R.id.tv_commit_test).isEnabled());
        main.findViewById(com.velbera.module_home.R.id.tv_commit_test).performClick();
        String body = request("/userSubmission/submitUserSubmission").body;
        // setId took the int 5, yet the body must carry profileId as the string "5", along with
        // fraction 3 for question 9.
        assertTrue(body, body.contains("\"fraction\":3") && body.contains("\"questionId\":9") && body.contains("\"profileId\":\"5\""));
        waitFor("result", () -> screen(main).contains("轻度焦虑"));
        waitFor("the end view covers the finished card", () -> {
            View end = main.findViewById(com.velbera.module_home.R.id.tv_end_view);
            // The end view must be laid out and exactly as tall as its parent, so it covers the
            // whole finished card.
            return end.getHeight() > 0 && end.getHeight() == ((View) end.getParent()).getHeight();
        });
    }

    @Test
    public void ai12_chooseTheHealthProfileTheAiAnswersFor() {
        Activity main = aiTab();
        shown(main).findViewById(com.velbera.module_home.R.id.img_health_switch).performClick();
        Activity profiles = routed(main);
        waitFor("profiles", () -> screen(profiles).contains("李四"));
        // tv_switch picks the profile. The chat then shows its summary, and the next question's
        // request carries profileId 5.
        profiles.findViewById(com.velbera.jieyi.module_my.R.id.tv_switch).performClick();
        waitFor("chosen profile in the chat", () -> screen(main).contains("李四 30岁 女"));
        ask(shown(main), "该体检吗");
        assertTrue(request("/sseCommon/endpoint").body.contains("\"profileId\":\"5\""));
    }

    @Test
    public void ai13_enterAndLeaveTheAiConsultationRoom() {
        Activity main = aiTab();
        View hmo = shown(main);
        hmo.findViewById(R.id.editText).performClick();
        hmo.findViewById(R.id.ll_ask_service).performClick();
        waitFor("room entered", () -> screen(main).contains("您已进入AI诊室"));
        ask(hmo, "胸闷");
        String body = request("/sseCommon/endpoint").body;
        // Questions asked in the consultation room carry functionId 4 together with the chosen
        // profile.
        assertTrue(body, body.contains("\"functionId\":4") && body.contains("\"profileId\":\"5\""));
        waitFor("answer finished", () -> screen(main).contains("HMO智能体AI生成"));
        hmo.findViewById(R.id.tv_out_ask_service).performClick();
        waitFor("room left", () -> screen(main).contains("您已退出AI诊室"));
        // The exit notice's own row must not show a tv_out_ask button.
        assertTrue("the exit notice offers no exit", !row(text(hmo, "您已退出AI诊室")).findViewById(com.velbera.module_home.R.id.tv_out_ask).isShown());
    }

    @Test
    public void ai14_jumpToHealthManagementAndTheInternetHospital() {
        SharedPreferencesUtil.saveString(app(), "userInfo", "netHospitalUrl", "https://hospital.example/home");
        Activity main = aiTab();
        View hmo = shown(main);
        hmo.findViewById(R.id.editText).performClick();
        hmo.findViewById(R.id.ll_health_manage).performClick();
        // Health management opens HealthRecordsNewActivity, and the hospital entry opens
        // WebViewActivity with the saved URL. Each opened() call consumes one intent in turn.
        assertEquals(HealthRecordsNewActivity.class.getName(), opened().getComponent().getClassName());
        hmo.findViewById(R.id.ll_net_hospital).performClick();
        Intent web = opened();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://hospital.example/home", web.getStringExtra("url"));
    }

    @Test
    public void ai17_reportABadAnswer() {
        Activity main = aiTab();
        ask(shown(main), "感冒了怎么办");
        waitFor("answer finished", () -> screen(main).contains("HMO智能体AI生成"));
        main.findViewById(com.velbera.module_home.R.id.img_ai_feedback).performClick();
        Activity feedback = next(main);
        waitFor("question type", () -> screen(feedback).contains("AI回答不准确"));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("回答太笼统");
        feedback.findViewById(R.id.tv_feed_back).performClick();
        String body = request("/system/setFeedback").body;
        // The feedback request must carry type 5 and the typed text.
        assertTrue(body, body.contains("\"type\":5") && body.contains("回答太笼统"));
    }

    @Test
    public void ai15_openAnArticleSuggestedUnderAnAnswer() {
        Activity main = aiTab();
        ask(shown(main), "感冒了怎么办");
        waitFor("related article", () -> screen(main).contains("感冒的家庭护理"));
        ((View) text(shown(main), "感冒的家庭护理").getParent()).performClick();
        assertEquals("41", routed(main).getIntent().getStringExtra("keyId"));
    }

    @Test
    public void ai15_aSuggestedDrugWithoutAPictureShowsNoOtherDrugsPicture() {
        Activity main = aiTab();
        ask(shown(main), "感冒了怎么办");
        waitFor("related drugs", () -> screen(main).contains("相关药品"));
        row(text(shown(main), "相关药品")).findViewById(com.velbera.module_home.R.id.img_more).performClick();
        Activity drugs = next(main);
        RecyclerView list = drugs.findViewById(R.id.recyclerView);
        waitFor("the first drugs' pictures", () -> list.getChildCount() > 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.iv_pic)).getDrawable() != null);
        // scrolled a little at a time, as a finger does, so rows that leave the top are reused below
        waitFor("the last drug", () -> {
            list.scrollBy(0, 40);
            return text(list, "小柴胡颗粒") != null;
        });
        // The row reached after scrolling was reused from drugs that had pictures. A null drawable
        // shows that the earlier picture was not carried over.
        assertNull(((ImageView) row(text(list, "小柴胡颗粒")).findViewById(R.id.iv_pic)).getDrawable());
    }

    @Test
    public void ai4_pickAVoiceAndTurnOffAutoPlay() {
        Activity main = aiTab();
        shown(main).findViewById(com.velbera.module_home.R.id.img_music_switch).performClick();
        waitFor("voice sheet", () -> main.findViewById(R.id.ll_man_switch) != null);
        View man = main.findViewById(R.id.ll_man_switch);
        waitFor("voice rows holding their voices", () -> man.getHeight() > 0 && text(man, "男") != null
                && text(main.findViewById(R.id.ll_women_switch), "女") != null);
        man.performClick();
        main.findViewById(R.id.tv_save).performClick();
        // Choosing the male row and saving stores man under aiHomeMusic in the userInfo
        // preferences.
        assertEquals("man", SharedPreferencesUtil.getString(app(), "userInfo", "aiHomeMusic", ""));
        // the chat's reader shares the process's one synthesizer
        assertEquals("x4_lingfeizhe_zl", SpeechSynthesizer.createSynthesizer(app(), null).getParameter(SpeechConstant.VOICE_NAME));
        shown(main).findViewById(com.velbera.module_home.R.id.img_operate_more).performClick();
        waitFor("menu", () -> main.findViewById(R.id.ll_auto_player) != null);
        // Tapping the entry labelled 开启自动播放 is expected to answer with the toast 已关闭自动播放.
        tap(main.getWindow().getDecorView(), "开启自动播放");
        waitFor("auto-play off", () -> toast().contains("已关闭自动播放"));
    }

    /** Presses and releases hold to talk on the input bar under bar, on the screen at. */
    private void holdToTalk(Activity at, View bar, String endpoint) {
        bar.findViewById(R.id.editText).performClick();
        bar.findViewById(R.id.iv_speak).performClick();
        View talk = bar.findViewById(R.id.relativeSpeak);
        // The touch events land at (1, 1), so the view must be wider than one pixel for them to
        // fall inside it.
        waitFor("按住说话", () -> talk.isShown() && talk.getWidth() > 1);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(screen(at).contains("~ 松手发送，上移取消 ~"));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // One second of looper time lets the release be handled. After it, the bar shows 按住说话
        // again, and the given endpoint must have received no request.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen(at).contains("按住说话"));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals(endpoint)));
    }

    /** Speech is a stand-in that recognises nothing: the press shows the recording hint, the release sends nothing (HMO tab, AI doctor). */
    @Test
    public void ai3_holdToTalkShowsTheRecordingHintAndSendsNothingUnrecognised() {
        // The recording permission is granted before either screen opens.
        shadowOf(app()).grantPermissions("android.permission.RECORD_AUDIO");
        Activity main = aiTab();
        holdToTalk(main, shown(main), "/sseCommon/endpoint");
        Activity ai = open("/home/ai?token=true&title=AI医生");
        holdToTalk(ai, ai.getWindow().getDecorView(), "/sse/endpoint2");
    }

    /** Picks a file through one of the input bar's attachment entries. */
    private void attach(Activity main, View bar, int entry, File file) {
        bar.findViewById(R.id.editText).performClick();
        bar.findViewById(R.id.iv_attachments).performClick();
        waitFor("attachment panel", () -> onScreen(bar.findViewById(entry)));
        bar.findViewById(entry).performClick();
        // The entry starts a picker for result. The test answers it with RESULT_OK and a file Uri,
        // as a picker would.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * A document goes to the document host: its chip counts the upload's percentage up to 解析中, then shows
     * type and size once the host has answered with the file's id. A photo goes through Qiniu.
     */
    @Test
    public void ai5_attachADocumentAndAPhotoAndAskAboutThem() throws Exception {
        // Camera permission, an external directory and the all-files access op are set up before
        // any attachment is picked.
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity main = aiTab();
        View hmo = shown(main);
        File report = new File(app().getCacheDir(), "report.pdf");
        // The file is 64 × 1024 = 65536 bytes of zeros, and 65536 / 1024 = 64.00, so the chip must
        // end at PDF，64.00KB.
        Files.write(report.toPath(), new byte[64 * 1024]);
        attach(main, hmo, R.id.tv_file, report);
        TextView chip = hmo.findViewById(R.id.tv_file_sub);
        List<String> progress = new ArrayList<>();
        // The watcher records every text the chip takes, so short-lived values such as a
        // percentage and 解析中 can still be checked after the final text is in.
        chip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        waitFor("host's answer", () -> chip.getText().toString().equals("PDF，64.00KB"));
        // [1-9][0-9]?% accepts 1% to 99% only, so at least one step strictly between 0% and 100%
        // must have been shown.
        assertTrue(progress.toString(), progress.stream().anyMatch(t -> t.matches("[1-9][0-9]?%")) && progress.contains("解析中"));
        ask(hmo, "帮我看看这份报告");
        // The question must be sent with type file and the file id the host returned.
        sent("/sseCommon/endpoint", "\"type\":\"file\"", "file-fe-report-1");
        waitFor("answer finished", () -> screen(main).contains("HMO智能体AI生成"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a sent message's attachment is cleared a second later

        File photo = new File(app().getCacheDir(), "report.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        attach(main, hmo, R.id.tv_photos, photo);
        // The three-byte photo needs an upload token. The input becoming focusable again marks
        // that the upload check has finished.
        request("/cclient20/getQiniuUploadToken");
        waitFor("upload checked", () -> hmo.findViewById(R.id.editText).isFocusable());
        ask(hmo, "帮我看看这张图");
        sent("/sseCommon/endpoint", "\"type\":\"image\"", "upload/report.json");
    }

    /** Taps 语音通话 on the input bar of the agent tab 4 shows, waits for that agent's call popup and returns it. */
    private View callFrom(Activity main, String agent) {
        View bar = shown(main);
        bar.findViewById(R.id.editText).performClick();
        bar.findViewById(R.id.ll_call_phone).performClick();
        waitFor(agent + " call", () -> text(main.getWindow().getDecorView(), agent) != null);
        // The popup is found by its agent title, and that title's parent is taken as the call
        // view. Its keyboard row must be visible at once.
        View call = (View) text(main.getWindow().getDecorView(), agent).getParent();
        assertTrue(call.findViewById(R.id.ll_key_bord).isShown());
        return call;
    }

    /**
     * Calls the agent and types a question; once its answer was heard in the call and the agent's stream has
     * ended, sends the next question and hangs up.
     */
    private void askInCall(Activity main, String agent, String next) {
        View call = callFrom(main, agent);
        waitFor("greeting", () -> text(call, "你好呀，我是你的AI智能医生，请问有什么问题要咨询吗？") != null);
        tap(call, "键盘");
        EditText input = call.findViewById(R.id.edit_input);
        input.setText("感冒了怎么办");
        call.findViewById(R.id.img_send).performClick();
        waitFor("answer in the call", () -> text(call, "多喝温水，早点休息。") != null);
        // The next question goes out only once the chat shows the end marker for this agent, built
        // as the agent name followed by AI生成.
        waitFor("answer finished", () -> screen(main).contains(agent + "AI生成"));
        input.setText(next);
        call.findViewById(R.id.img_send).performClick();
        // The call's second question must reach the SSE endpoint before 挂断 is tapped.
        sent("/sseCommon/endpoint", next);
        tap(call, "挂断");
    }

    /**
     * The call overlay opens over a hidden chat, pauses, resumes and hangs up; 语音通话 on the HMO and baby
     * agents' bars opens the call popup, and a question typed in either call is answered there, after which
     * the call takes the next one.
     */
    @Test
    public void ai8_openTheAiDoctorCall() {
        shadowOf(app()).grantPermissions("android.permission.RECORD_AUDIO");
        signIn();
        // isCall=jumpCall opens the AI doctor straight into the call. The chat view main is GONE,
        // and the screen's texts are only the call controls, joined by " | ".
        Activity call = open("/home/ai?token=true&title=AI医生&isCall=jumpCall");
        assertEquals(View.GONE, call.findViewById(com.velbera.module_home.R.id.main).getVisibility());
        assertTrue(call.findViewById(R.id.ll_key_bord).isShown());
        assertEquals("AI医生 | 暂停 | 键盘 | 挂断", screen(call));
        tap(call.getWindow().getDecorView(), "暂停");
        tap(call.getWindow().getDecorView(), "继续");
        // After pause and resume, the pause control ll_pause is shown again.
        assertTrue(call.findViewById(R.id.ll_pause).isShown());
        tap(call.getWindow().getDecorView(), "挂断");
        // Hanging up finishes the activity that was opened for the call.
        assertTrue(call.isFinishing());
        Activity main = aiTab();
        askInCall(main, "HMO智能体", "要吃药吗");
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        askInCall(main, "育健智能体", "孕期能吃药吗");
    }

    /** Once the profiles have failed to load, taps the shown room's 问诊服务 and waits for the dialog that adds one. */
    private void askServiceOffersToAdd(Activity main, String dialog) {
        // Waiting for the network toast makes sure the failed load has been handled before 问诊服务 is
        // tapped.
        waitFor("network message", () -> toast().contains("网络异常"));
        View room = shown(main);
        room.findViewById(R.id.editText).performClick();
        room.findViewById(R.id.ll_ask_service).performClick();
        waitFor("the add dialog", () -> screen(main).contains(dialog));
    }
}
