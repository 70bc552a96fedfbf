package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.AppTest;
import com.velbera.lib_base.activity.KinSearchActivity;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.module_home.ui.activity.NavigationActivity;
import com.velbera.module_home.ui.activity.ai.yxb.YXBActivity;
import com.velbera.module_home.ui.activity.search.HomeSearchResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class SearchTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/home";
    }

    /** The home tab's AI icon fades forever: frames run only as the test clock moves on. */
    @Before
    public void pauseFrames() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { System.out.println("DBG RX"); e.printStackTrace(System.out); });
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    private void settle(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private Activity home() {
        return start(new Intent(app(), NavigationActivity.class));
    }

    /** Home search box, a typed keyword, the search button: the global search screen. */
    private Activity searchScreen(String keyword) {
        Activity home = home();
        home.findViewById(R.id.tv_search).performClick();
        Activity search = next(home);
        CustomSearchBox box = search.findViewById(R.id.customSearchBox);
        box.getEditText().setText(keyword);
        box.findViewById(com.velbera.lib_base.R.id.tv_search).performClick();
        System.out.println("DBG " + box.isClickable() + " [" + box.getEditText().getText() + "] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + search);
        return search;
    }

    @Test
    public void s1_globalSearchWithHistoryHotAndSuggestions() {
        Activity search = searchScreen("头痛");
        assertTrue(request("/patient/addHomeLog").body.contains("全局搜索"));
        assertTrue(request("/home/getBlurList").body.contains("头痛"));
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeSearchResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("头痛", results.getStringExtra("keywords"));
        settle("hot, suggestion and history", () -> screen(search).contains("高血压")
                && screen(search).contains("偏头痛") && texts(search.findViewById(R.id.historicalSearch)).contains("头痛"));
    }

    @Test
    public void s2_combinedResultsWithTabs() {
        Activity results = next(searchScreen("头痛"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        try { Thread.sleep(2000); } catch (Exception e) { }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        server.requests().forEach(r -> System.out.println("DBG REQ " + r.path + " " + r.body));
        try { java.lang.reflect.Field f = results.getClass().getDeclaredField("titles"); f.setAccessible(true); System.out.println("DBG titles " + f.get(results)); } catch (Exception e) { e.printStackTrace(); }
        System.out.println("DBG " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + screen(results));
        assertTrue(request("/home/search2").body.contains("头痛"));
        settle("results and tabs", () -> screen(results).contains("王明") && screen(results).contains("安康医院")
                && screen(results).contains("偏头痛新药试验") && screen(results).contains("患者社区"));
    }

    @Test
    public void s3_streamedAiAnswerContinuesInYxb() {
        signIn();
        Activity results = next(searchScreen("头痛"));
        assertTrue(request("/sse/endpoint2").body.contains("头痛"));
        settle("AI answer", () -> screen(results).contains("多休息，必要时就医。"));
        results.findViewById(R.id.tv_ask_ai).performClick();
        Intent yxb = shadowOf(results).getNextStartedActivity();
        assertEquals(YXBActivity.class.getName(), yxb.getComponent().getClassName());
        assertTrue(yxb.getStringExtra("type").contains("必要时就医"));
    }

    private void type(RecyclerView rows, int row, String text) {
        rows.scrollToPosition(row);
        settle("condition row " + row, () -> rows.findViewHolderForAdapterPosition(row) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void s4_advancedSearch() {
        Activity home = home();
        home.findViewById(R.id.tv_advanced_search).performClick();
        Activity form = next(home);
        RecyclerView rows = form.findViewById(R.id.recyclerview);
        type(rows, 0, "女");
        type(rows, 4, "头痛");
        form.findViewById(R.id.tv_search).performClick();
        Activity results = next(form);
        String body = request("/home/searchWithFilters").body;
        assertTrue(body, body.contains("头痛") && body.contains("女"));
        assertTrue(request("/home/search2").body.contains("偏头痛"));
        settle("conditions and results", () -> screen(results).contains("\"女\" \"头痛\"") && screen(results).contains("王明"));
    }

    @Test
    public void s5_categorySearchWithSuggestionsAndHistory() {
        Activity home = home();
        home.findViewById(R.id.ivDoctor).performClick();
        Activity doctors = next(home);
        ((CustomSearchBox) doctors.findViewById(R.id.customSearchBox)).getEditText().performClick();
        Activity search = next(doctors);
        assertTrue(search instanceof KinSearchActivity);
        ((CustomSearchBox) search.findViewById(R.id.customSearchBox)).getEditText().setText("王");
        String body = request("/home/getKeywordAssociationList").body;
        assertTrue(body, body.contains("\"type\":1"));
        RecyclerView suggestions = search.findViewById(R.id.rv_search_key);
        settle("suggestion", () -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() > 0);
        suggestions.getChildAt(0).performClick();
        Intent result = shadowOf(app()).getNextStartedActivity();
        assertEquals("王明", result.getStringExtra("keywords"));
        settle("history", () -> texts(search.findViewById(R.id.historicalSearch)).contains("王明"));
    }
}
