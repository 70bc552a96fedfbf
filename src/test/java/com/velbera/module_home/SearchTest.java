/*
 * Drives the home module's search screens against a local HTTP server: the global search box, its
 * combined result tabs, the streamed AI answer, advanced search with per-row conditions, category
 * search from the doctor page, and search history. Each test starts from the home tab through
 * home() and clicks forward, taking each newly started screen with next(). It then checks two
 * things: the requests the server recorded, through sent, request and server.requests(), and the
 * text on screen, waiting with settle until content loaded in the background is there.
 * searchScreen and advancedForm are the two shared entry paths, and type fills one condition row
 * of the advanced form.
 */
package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.activity.KinSearchActivity;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.module_home.ui.activity.ai.yxb.YXBActivity;
import com.velbera.module_home.ui.activity.doctor.FindDoctorResultActivity;
import com.velbera.module_home.ui.activity.search.HomeSearchResultsActivity;
import com.velbera.standin.StandInServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.stream.Stream;

/** A tall screen, so that every result section is laid out. */
@Config(qualifiers = "h2000dp")
public class SearchTest extends HomeJobs {
    /** Home search box, a typed keyword, the search button: the global search screen. */
    private Activity searchScreen(String keyword) {
        // The search screen opens from the home tab's search field. The keyword goes straight into
        // the box's EditText, and the box's own lib_base tv_search button submits it. The caller
        // gets the search screen back, while the results screen is queued as its next started
        // activity.
        Activity home = home();
        home.findViewById(R.id.tv_search).performClick();
        Activity search = next(home);
        CustomSearchBox box = search.findViewById(R.id.customSearchBox);
        box.getEditText().setText(keyword);
        box.findViewById(com.velbera.lib_base.R.id.tv_search).performClick();
        return search;
    }

    private void type(RecyclerView rows, int row, String text) {
        // A RecyclerView row has a view holder only once it is laid out. So the row is scrolled
        // into place and the test waits for its holder before writing. Without the wait, an
        // off-screen row such as row 4 would give a null holder on the next line.
        rows.scrollToPosition(row);
        settle("condition row " + row, () -> rows.findViewHolderForAdapterPosition(row) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_content)).setText(text);
    }

    @Test
    public void s1_globalSearchWithHistoryHotAndSuggestions() {
        // One submit logs the search, asks for blur suggestions and starts
        // HomeSearchResultsActivity with the keyword as its keywords extra. The same keyword later
        // shows in the history layout.
        Activity search = searchScreen("头痛");
        sent("/patient/addHomeLog", "全局搜索");
        sent("/home/getBlurList", "头痛");
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(HomeSearchResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("头痛", results.getStringExtra("keywords"));
        settle("hot, suggestion and history", () -> screen(search).contains("高血压")
                && screen(search).contains("偏头痛") && texts(search.findViewById(R.id.historicalSearch)).contains("头痛"));
        // A second keyword is submitted and the box is emptied, so the history flow layout holds
        // two entries when it is passed to sideBySide.
        CustomSearchBox box = search.findViewById(R.id.customSearchBox);
        box.getEditText().setText("发烧");
        box.findViewById(com.velbera.lib_base.R.id.tv_search).performClick();
        box.getEditText().setText("");
        sideBySide(search.findViewById(R.id.historicalSearch).findViewById(com.velbera.lib_base.R.id.customFlowLayout));
    }

    @Test
    public void s2_combinedResultsWithTabs() {
        Activity results = next(searchScreen("头痛"));
        sent("/home/search2", "头痛");
        settle("results and tabs", () -> {
            String shown = screen(results);
            return Stream.of("王明", "安康医院", "丛集性头痛", "布洛芬缓释胶囊", "多数患者三个月内好转",
                    "止痛药吃多了怎么办", "偏头痛新药试验", "患者社区").allMatch(shown::contains);
        });
        // The combined tab is the first fragment in the results screen's manager, and its
        // frameLayout holds the result sections.
        View page = ((FragmentActivity) results).getSupportFragmentManager().getFragments().get(0).requireView();
        sideBySide(list(page.findViewById(R.id.frameLayout)));
        // the doctor, hospital, drug and trial sections each show their 查看全部
        assertEquals(4, texts(page).stream().filter("查看全部"::equals).count());
        // This test does not sign in, so rl_ai_answer is expected to be GONE. s3 signs in first to
        // reach the streamed answer.
        assertEquals("the AI answer is for signed-in users", View.GONE, results.findViewById(R.id.rl_ai_answer).getVisibility());
    }

    @Test
    public void theFirstResultTabShowsWhenTheOtherTabsCannotBeCounted() throws Exception {
        // the community count answers an error without data, the science count is not there
        server.stop();
        // The running server is replaced by one that reads the failing-tabs directory under
        // data(). start(0) and pointAppHere send the app's requests to it before the results
        // screen opens.
        server = new StandInServer(new File(data(), "failing-tabs"));
        server.start(0);
        server.pointAppHere();
        Activity results = next(searchScreen("头痛"));
        // Waiting for the patient-list request makes sure a tab count was attempted before the
        // first tab is checked.
        request("/patient/getResultPatientList");
        settle("the first tab", () -> screen(results).contains("综合推荐"));
    }

    @Test
    public void s3_streamedAiAnswerContinuesInYxb() {
        signIn();
        Activity results = next(searchScreen("头痛"));
        sent("/sse/endpoint2", "头痛");
        settle("AI answer", () -> screen(results).contains("多休息，必要时就医。"));
        Fragment answer = ((FragmentActivity) results).getSupportFragmentManager().getFragments().get(0);
        // The answer fragment keeps its end-of-stream flag in the private field isFinish, read
        // here by reflection. tv_ask_ai is tapped only after the flag is true, so the YXB type
        // extra is expected to carry the answer's last words.
        settle("the answer's end", () -> {
            try {
                Field finished = answer.getClass().getDeclaredField("isFinish");
                finished.setAccessible(true);
                return finished.getBoolean(answer);
            } catch (ReflectiveOperationException e) {
                // A missing or renamed field fails the test, rather than being read as false.
                throw new AssertionError(e);
            }
        });
        results.findViewById(R.id.tv_ask_ai).performClick();
        Intent yxb = shadowOf(results).getNextStartedActivity();
        assertEquals(YXBActivity.class.getName(), yxb.getComponent().getClassName());
        assertTrue(yxb.getStringExtra("type").contains("必要时就医"));
    }

    @Test
    public void s4_advancedSearch() {
        Activity form = advancedForm();
        RecyclerView rows = form.findViewById(R.id.recyclerview);
        // Rows 0 and 4 take the two conditions, and the filtered request body must carry both. Row
        // 4 is the row the other advanced tests fill with the symptom.
        type(rows, 0, "女");
        type(rows, 4, "头痛");
        form.findViewById(R.id.tv_search).performClick();
        Activity results = next(form);
        String body = request("/home/searchWithFilters").body;
        assertTrue(body, body.contains("头痛") && body.contains("女"));
        // The filtered search is followed by a search2 request for 偏头痛, the name found, while the
        // results header lists each condition in quotes.
        sent("/home/search2", "偏头痛");
        settle("conditions and results", () -> screen(results).contains("\"女\" \"头痛\"") && screen(results).contains("王明"));
    }

    @Test
    public void theFirstTabOfAnAdvancedSearchSearchesTheNameFound() {
        Activity form = advancedForm();
        type(form.findViewById(R.id.recyclerview), 4, "头痛");
        form.findViewById(R.id.tv_search).performClick();
        Activity results = next(form);
        // Two search2 requests must have been recorded before checking. Then every tab query to
        // search2, the community share list and the patient list must carry 偏头痛, not only the
        // typed 头痛.
        settle("the first tab's results", () -> screen(results).contains("综合推荐") && server.requests().stream()
                .filter(r -> r.path.equals("/home/search2")).count() == 2);
        server.requests().stream().filter(r -> Stream.of("/home/search2", "/college/community/getPatientShareList2",
                "/patient/getResultPatientList").anyMatch(r.path::equals))
                .forEach(r -> assertTrue(r.path + " " + r.body, String.valueOf(r.body).contains("偏头痛")));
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
        // The doctor result screen is started through the application, so it is the app's shadow
        // that holds the intent.
        Intent result = shadowOf(app()).getNextStartedActivity();
        assertEquals(FindDoctorResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("王明", result.getStringExtra("keywords"));
        settle("history", () -> texts(search.findViewById(R.id.historicalSearch)).contains("王明"));
    }

    @Test
    public void clearingTheSearchHistoryEmptiesIt() {
        Activity search = searchScreen("头痛");
        View history = search.findViewById(R.id.historicalSearch);
        settle("history", () -> texts(history).contains("头痛"));
        // Clearing takes three taps: the clear icon, then delete-all, then the dialog's
        // negativeButton, which is the confirming button here.
        history.findViewById(com.velbera.lib_base.R.id.iv_history_search_clear).performClick();
        history.findViewById(com.velbera.lib_base.R.id.tv_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.velbera.lib_base.R.id.negativeButton).performClick();
        settle("history cleared", () -> !texts(history).contains("头痛"));
    }

    @Test
    public void advancedSearchRowsKeepTheirTextWhenBoundAgain() {
        Activity form = advancedForm();
        RecyclerView rows = form.findViewById(R.id.recyclerview);
        type(rows, 0, "女");
        type(rows, 4, "头痛");
        // tv_add changes the list. The loop below only reads holders once no layout or adapter
        // update is pending, so they show the rows as bound again.
        form.findViewById(R.id.tv_add).performClick();
        settle("rows bound again", () -> !rows.isLayoutRequested() && !rows.hasPendingAdapterUpdates());
        // After tv_add there are seven rows, and only rows 0 and 4 may hold text. A holder that
        // kept another row's text fails here with its row number.
        for (int row = 0; row < 7; row++) {
            String text = ((EditText) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_content)).getText().toString();
            assertEquals("row " + row, row == 0 ? "女" : row == 4 ? "头痛" : "", text);
        }
    }

    @Test
    public void anAdvancedSearchNeedsASymptom() {
        Activity form = advancedForm();
        type(form.findViewById(R.id.recyclerview), 0, "女");
        form.findViewById(R.id.tv_search).performClick();
        // With row 4 left empty, no results screen starts. The toast is read through its custom
        // view, so its texts are matched against the string resource.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(form.getString(R.string.toast_enter_symptoms)));
    }

    /** Opens the advanced search form from the home tab. */
    private Activity advancedForm() {
        Activity home = home();
        home.findViewById(R.id.tv_advanced_search).performClick();
        return next(home);
    }
}
