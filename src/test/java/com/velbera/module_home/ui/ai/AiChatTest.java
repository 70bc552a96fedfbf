package com.velbera.module_home.ui.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velbera.jieyi.AppTest;
import com.velbera.lib_base.R;
import com.velbera.module_home.ui.activity.NavigationActivity;
import com.velbera.module_home.ui.fragment.ai.BabyFragment;
import com.velbera.module_home.ui.fragment.ai.YxbFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class AiChatTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/ai";
    }

    /** Screens of earlier tests stay registered on the static EventBus; each test starts with a new one. */
    @Before
    public void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Also lets the clock run a frame per round, so that lists lay out (and bind) what they were given. */
    @Override
    protected void waitFor(String what, BooleanSupplier condition) {
        super.waitFor(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private Activity aiTab() {
        signIn();
        Activity main = start(new Intent(app(), NavigationActivity.class).putExtra("page", 9));
        request("/health-profiles/getProfileList");
        return main;
    }

    /** The view of the agent fragment tab 4 shows now. */
    private static View shown(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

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
        EditText edit = root.findViewById(R.id.editText);
        edit.performClick();
        edit.setText(question);
        root.findViewById(R.id.iv_send).performClick();
    }

    /** Taps the agent title and picks a row of the agent menu. */
    private void switchTo(Activity main, int row) {
        shown(main).findViewById(R.id.tv_title).performClick();
        waitFor("agent menu", () -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
    }

    @Test
    public void ai1_askHmoAndReadStreamedAnswer() {
        Activity main = aiTab();
        ask(shown(main), "感冒了怎么办");
        assertTrue(request("/sseCommon/endpoint").body.contains("感冒了怎么办"));
        waitFor("streamed answer", () -> screen(main).contains("多喝温水，早点休息。"));
        assertTrue(screen(main).contains("感冒了怎么办"));
    }

    @Test
    public void ai2_switchBetweenTheThreeAgents() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_yxb);
        waitFor("YXB tab", () -> shownType(main) == YxbFragment.class);
        assertTrue(request("/patient/addHomeLog").body.contains("\"type\":20"));
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        assertTrue(request("/patient/addHomeLog").body.contains("\"type\":40"));
    }

    @Test
    public void ai6_reopenAPastConversation() {
        Activity main = aiTab();
        shown(main).findViewById(com.velbera.module_home.R.id.img_history).performClick();
        waitFor("history list", () -> screen(main).contains("今天"));
        main.findViewById(R.id.ll_par).performClick();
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
    }

    @Test
    public void ai19_chatWithYxbFullScreen() {
        signIn();
        Activity yxb = open("/home/yxb?token=true");
        ask(yxb.getWindow().getDecorView(), "头疼");
        assertTrue(request("/sseCommon/endpoint").body.contains("头疼"));
        waitFor("streamed answer", () -> screen(yxb).contains("多喝温水，早点休息。"));
    }

    @Test
    public void ai20_quickAiDoctorWithSuggestedQuestions() {
        signIn();
        Activity ai = open("/home/ai?token=true&title=AI医生");
        request("/clinicalTrial/getQuestion");
        waitFor("suggested question", () -> screen(ai).contains("孕期能喝咖啡吗？"));
        ai.findViewById(com.velbera.module_home.R.id.tv_question).performClick();
        assertTrue(request("/sse/endpoint2").body.contains("孕期能喝咖啡吗？"));
        waitFor("streamed answer", () -> screen(ai).contains("每天不超过一杯。"));
    }

    @Test
    public void ai21_chatWithTheBabyAssistant() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        assertEquals("7", request("/user/maternity/getListByUserId").body.replaceAll("\\D", ""));
        ask(shown(main), "孕吐怎么缓解");
        assertTrue(request("/sseCommon/endpoint").body.contains("孕吐怎么缓解"));
        waitFor("streamed answer", () -> screen(main).contains("多喝温水，早点休息。"));
    }

    @Test
    public void ai23_readPrenatalChecksAndMarkOneDone() {
        Activity main = aiTab();
        switchTo(main, R.id.ll_baby);
        waitFor("baby tab", () -> shownType(main) == BabyFragment.class);
        request("/user/maternity/getListByUserId");
        waitFor("prenatal entry", () -> shown(main).findViewById(R.id.ll_prenatal_read).isShown());
        shown(main).findViewById(R.id.ll_prenatal_read).performClick();
        Activity list = next(main);
        waitFor("prenatal list", () -> screen(list).contains("重点：颈项透明层"));
        list.findViewById(com.velbera.module_home.R.id.tv_important).performClick();
        Activity detail = next(list);
        waitFor("interpretation", () -> screen(detail).contains("测量颈项透明层厚度"));
        detail.findViewById(com.velbera.module_home.R.id.tv_finish_prenatal).performClick();
        waitFor("date picker", () -> detail.findViewById(R.id.tv_save) != null);
        detail.findViewById(R.id.tv_save).performClick();
        String query = request("/user/prenatalCheckReport/updateCompleteStatus").query;
        assertTrue(query, query.contains("status=1") && query.contains("checkDate=2026-03-20"));
        assertEquals("恭喜您完成此次孕检", ShadowToast.getTextOfLatestToast());
    }
}
