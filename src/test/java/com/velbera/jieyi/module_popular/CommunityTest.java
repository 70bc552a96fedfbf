/*
 * Checks the community tab's three pages (science recommendations, patient community and the
 * disease feed), their filters, their follow buttons and the community search. Views are looked up
 * through shown(), because each pager page inflates the same ids. Two tests check flows that must
 * not crash. One follows while signed out, which must open login without sending a follow. The
 * other queues the tab's answers until the screen is gone and asserts that running them reports no
 * errors.
 */
package com.velbera.jieyi.module_popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import dev.utils.app.share.SharedUtils;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs C1–C3 and C8: the community tab, its three lists and its search. */
public class CommunityTest extends PopularScreens {

    @Test
    public void c1_browseScienceRecommendationsFilterAndFollow() {
        signIn();
        Activity nav = communityTab();
        waitFor("the recommendation list", () -> screen(nav).contains("春季过敏怎么防"));
        assertTrue(screen(nav), screen(nav).contains("科普推荐"));
        assertTrue(screen(nav).contains("周明"));

        waitFor("the chips", () -> screen(nav).contains("视频科普"));
        // The chip list is checked before a chip is tapped.
        sideBySide((ViewGroup) shown(nav, R.id.rv_list));
        tap(nav, "视频科普");
        // The video science chip must send type "5".
        sent("/service/getScienceList", "\"type\":\"5\"");

        // the filter popup lists each option once and marks the chosen one
        waitFor("the filter", () -> {
            // The click is retried on every poll until the popup shows its options.
            shown(nav, R.id.tv_filter).performClick();
            return screen(nav).contains("最多关注");
        });
        tap(nav, "最多关注");
        // The chosen option's text must appear exactly once on the screen.
        assertEquals(1, Collections.frequency(texts(nav.getWindow().getDecorView()), "最多关注"));
        View root = nav.getWindow().getDecorView();
        // The chosen and unchosen options must differ in their background colour, as read by fill.
        assertNotEquals(fill(find(root, "最新发布")), fill(find(root, "最多关注")));
        tap(nav, "确定");
        // Confirming must send sortList with searchId "2" and type "1".
        sent("/service/getScienceList", "\"sortList\":[{\"searchId\":\"2\",\"type\":\"1\"}]");

        // The first favourite button follows id 31, and the count it shows must then read 5.
        nav.findViewById(R.id.tv_favorite).performClick();
        sent("/service/addScienceFollow", "\"id\":31");
        View list = shown(nav, R.id.customRefreshRecyclerView);
        waitFor("the follow count", () -> texts(list).contains("5"));
    }

    @Test
    public void followingWhileSignedOutOpensTheLoginScreen() {
        Activity nav = communityTab();
        waitFor("the recommendation list", () -> screen(nav).contains("春季过敏怎么防"));
        nav.findViewById(R.id.tv_favorite).performClick();
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().endsWith(".LoginActivity"));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/service/addScienceFollow")));
    }

    @Test
    public void c2_browsePatientCasesByDiseaseAndDepartment() {
        signIn();
        Activity nav = communityTab();
        waitFor("the tabs", () -> screen(nav).contains("患者社区"));
        tap(nav, "患者社区");
        waitFor("the patient cases", () -> screen(nav).contains("术后三个月复查记录"));

        tap(nav, "糖尿病");
        sent("/college/community/getPatientShareList2", "\"diseaseEntry\":\"糖尿病\"");

        // The disease popup is opened from the current page, then a department and its
        // sub-department are picked.
        View page = shown(nav, R.id.tv_disease);
        page.performClick();
        tap(nav, "内科");
        tap(nav, "心内科");
        waitFor("the diseases", () -> screen(nav).contains("高血压"));
        View popup = nav.findViewById(R.id.firstRecyclerView);
        // The confirm button is not inside the first list, so parents are climbed until one
        // contains tv_sure.
        while (popup.findViewById(R.id.tv_sure) == null) {
            popup = (View) popup.getParent();
        }
        popup.findViewById(R.id.tv_sure).performClick();
        // Sub-department 心内科 with disease 101 is sent as dartId 11.
        sent("/college/community/getPatientShareList2", "\"dart\":[{\"dartId\":11,\"diseaseId\":[\"101\"]}]");

        // The list text reading 2 is clicked, and it must follow case id 41.
        tap(shown(nav, R.id.customRefreshRecyclerView), "2");
        sent("/patient/addFollowPatient", "\"id\":41");
    }

    @Test
    public void c2_filterPatientCasesByADepartmentWithoutSubDepartments() {
        signIn();
        Activity nav = communityTab();
        waitFor("the tabs", () -> screen(nav).contains("患者社区"));
        tap(nav, "患者社区");
        waitFor("the patient cases", () -> screen(nav).contains("术后三个月复查记录"));

        shown(nav, R.id.tv_disease).performClick();
        // 全科 has no sub-departments, so choosing it alone sends dartId 3 with the disease.
        tap(nav, "全科");
        waitFor("the diseases", () -> screen(nav).contains("高血压"));
        View popup = nav.findViewById(R.id.firstRecyclerView);
        while (popup.findViewById(R.id.tv_sure) == null) {
            popup = (View) popup.getParent();
        }
        popup.findViewById(R.id.tv_sure).performClick();
        sent("/college/community/getPatientShareList2", "\"dart\":[{\"dartId\":3,\"diseaseId\":[\"101\"]}]");
    }

    @Test
    public void c3_browsePopularFeedByEntityAndOpenAnArticle() {
        signIn();
        Activity nav = communityTab();
        waitFor("the tabs", () -> screen(nav).contains("疾病科普"));
        tap(nav, "疾病科普");
        waitFor("the feed", () -> screen(nav).contains("夏季饮食指南"));

        tap(nav, "咳嗽");
        sent("/patient/getResultPatientList", "\"diseaseEntry\":\"咳嗽\"");

        View list = shown(nav, R.id.customRefreshRecyclerView);
        // The feed's text reading 3 is clicked; it must send type 6, and the count then reads 4.
        tap(list, "3");
        sent("/patient/addFollowPatient", "\"type\":6");
        waitFor("the new follow count", () -> texts(list).contains("4"));
    }

    @Test
    public void communityPagesOpenWithSymptomsSavedBySearch() {
        signIn();
        Activity nav = communityTab();
        waitFor("the recommendation list", () -> screen(nav).contains("春季过敏怎么防"));
        // symptom chips picked on a search result page stay saved for the pages shown next
        SharedUtils.put("homeSearchSym", "[{\"key\":\"发热\",\"isChoose\":true}]");
        // Switching pages while symptoms are saved must still load both lists.
        tap(nav, "患者社区");
        waitFor("the patient cases", () -> screen(nav).contains("术后三个月复查记录"));
        tap(nav, "科普推荐");
        waitFor("the recommendation list again", () -> screen(nav).contains("春季过敏怎么防"));
    }

    @Test
    public void leavingBeforeTheTabsArriveKeepsTheAppRunning() {
        // The navigation screen is fully set up before the hooks are installed.
        ActivityController<NavigationActivity> nav = Robolectric.buildActivity(NavigationActivity.class).setup();
        // The answers to the tab's requests (its log and the flag) wait until the screen is gone.
        List<Runnable> answers = new CopyOnWriteArrayList<>();
        List<Throwable> crashes = new ArrayList<>();
        // From here main-thread deliveries are queued instead of run.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(answers::add));
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            nav.get().findViewById(com.velbera.module_home.R.id.item_tab2).performClick();
            // Runs the tab's fragment transaction now, so that its requests subscribe while
            // deliveries are being queued.
            nav.get().getSupportFragmentManager().executePendingTransactions();
            // Subscriptions made so far already hold the queuing scheduler; resetting lets later
            // main-thread work run normally.
            RxAndroidPlugins.reset();
            request("/service/getScienceFlag");
            waitFor("both answers", () -> answers.size() >= 2);
            nav.pause().stop().destroy();
            answers.forEach(Runnable::run);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxAndroidPlugins.reset();
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void c8_searchTheCommunity() {
        Activity nav = communityTab();
        waitFor("the tabs", () -> screen(nav).contains("科普推荐"));
        CustomSearchBox box = nav.findViewById(R.id.customSearchBox);
        // Clicking the search field opens the search screen.
        box.getEditText().performClick();
        Activity search = next(nav);
        EditText field = ((CustomSearchBox) search.findViewById(R.id.customSearchBox)).getEditText();
        field.setText("过敏");
        // The search action opens the results screen, which must list science results and the
        // patient community entry, and must send the keyword.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity result = next(search);
        waitFor("the results", () -> screen(result).contains("春季过敏怎么防"));
        assertTrue(screen(result), screen(result).contains("患者社区"));
        sent("/service/getScienceList", "\"keyword\":\"过敏\"");
    }

    /** The colour of the nearest background behind a view. */
    private static int fill(View view) {
        // Climbs the parents until a view has a background; only GradientDrawable and
        // ColorDrawable backgrounds are read.
        while (view.getBackground() == null) {
            view = (View) view.getParent();
        }
        Drawable d = view.getBackground();
        // For a GradientDrawable the default colour of its ColorStateList is used.
        return d instanceof GradientDrawable ? ((GradientDrawable) d).getColor().getDefaultColor() : ((ColorDrawable) d).getColor();
    }

    /** The view with this id on the pager's current page (each page has its own). */
    private static View shown(Activity activity, int id) {
        // Takes the fragment of the pager's current page from its PageAdapter and searches only
        // that fragment's view.
        ViewPager pager = activity.findViewById(R.id.viewPager1);
        return ((PageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView().findViewById(id);
    }
}
