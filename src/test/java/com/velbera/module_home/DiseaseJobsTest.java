/*
 * Drives the disease screens reached from home and checks both the requests they send to the test
 * server and the text they show. data() picks the answer directory for each test through the
 * TestName rule. The department and population tabs sit at indexes 0 and 1 of one ViewPager. A
 * tapped disease opens a web page whose address is the detail address plus the disease id, the
 * token and, depending on the sysModel preference, a style flag. Name search and the related
 * videos and articles page, including its empty state, are also covered.
 */
package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velbera.jieyi.module_popular.ui.activity.search.SearchResultActivity;
import com.velbera.jieyi.module_popular.ui.activity.video.VideoDetailNoWebActivity;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

public class DiseaseJobsTest extends Jobs {
    /**
     * Index 0 of this pager is the department tab and index 1 the population tab, as tab() is used
     * below.
     */
    private static final int PAGER = com.velbera.lib_base.R.id.viewPager1;
    /** The detail address as the signed-in app sends it (each token=true carries the token). */
    private static final String DETAILS = WebUrl.DISEASE_DETAILS_URL.replace("token=true", "token=test-token");

    /**
     * Public and annotated so JUnit fills it with the running test's name before data() is asked
     * for a directory.
     */
    @Rule
    public final TestName test = new TestName();

    /**
     * Goes by the method-name prefix: "ds5_noResultsShowDailyRecommendations" gets
     * "disease-no-results", and every other test, ds5_videosAndArticlesOfADisease included, gets
     * "diseases".
     */
    @Override
    protected String data() {
        // a search that finds nothing needs answers of its own
        return test.getMethodName().startsWith("ds5_noResults") ? "src/test/data/disease-no-results" : "src/test/data/diseases";
    }

    /**
     * Waits for "高血压" so that the first department's list has loaded before any test taps in it.
     */
    private Activity diseases() {
        Activity page = fromHome(R.id.ivDiseases);
        waitFor("diseases", () -> screen(page).contains("高血压"));
        return page;
    }

    /** The address of the web page the app opened last from this screen. */
    private String webPage(Activity from) {
        // getNextStartedActivity removes the intent it returns, so two calls in one test (as in
        // ds3) read two successive openings.
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    @Test
    public void ds1_browseDiseasesByDepartment() {
        Activity page = diseases();
        // Opening the screen logs the visit as "疾病谱".
        sent("/patient/addHomeLog", "疾病谱");
        // On open, the first department (id 164) is loaded before any tap.
        assertTrue(request("/diseaseInfo/getByDepartId").query.contains("id=164"));
        View keShi = tab(page, PAGER, 0);
        tap(keShi, "内科");
        tap(keShi, "心内科");
        // Choosing "心内科" sends its standard department id, 21, to a second endpoint.
        assertTrue(request("/diseaseInfo/getBydepartIdStd").query.contains("departIdStd=21"));
        waitFor("department diseases", () -> screen(page).contains("胃炎"));
    }

    @Test
    public void ds1_aDepartmentThatFailsToLoadEmptiesTheList() {
        Activity page = diseases();
        View keShi = tab(page, PAGER, 0);
        tap(keShi, "内科");
        // The second level has to be shown before the server stops, or the "心内科" tap would have
        // nothing to hit.
        waitFor("second level", () -> text(keShi, "心内科") != null);
        // From here on every request fails, so the department load after the tap cannot succeed.
        server.stop();
        tap(keShi, "心内科");
        // The failed load clears the earlier list, so the first department's "高血压" goes away.
        waitFor("list emptied", () -> !screen(page).contains("高血压"));
    }

    @Test
    public void ds2_browseDiseasesByPopulation() {
        Activity page = diseases();
        View crowd = tab(page, PAGER, 1);
        assertTrue(request("/diseaseInfo/getByCrowdId").query.contains("id=5"));
        // Signing in only after the tab loads still puts the token into the address built on the
        // tap.
        signIn();
        tap(crowd, "小儿感冒");
        // The address is DETAILS, then the disease id 106, then a second token parameter;
        // startsWith leaves room for any further parameters.
        assertTrue(webPage(page).startsWith(DETAILS + "106&token=test-token"));
    }

    @Test
    public void ds3_readDiseaseDetailsNewOrStandardStyle() {
        signIn();
        Activity page = diseases();
        View keShi = tab(page, PAGER, 0);
        tap(keShi, "高血压");
        // Before the preference is set, the address ends with styleType=new.
        assertEquals(DETAILS + "101&token=test-token&styleType=new", webPage(page));
        // With sysModel set false, the same disease opens without the style flag.
        SharedPreferencesUtil.saveBoolean(app(), "userInfo", "sysModel", false);
        tap(keShi, "高血压");
        assertEquals(DETAILS + "101&token=test-token", webPage(page));
    }

    @Test
    public void ds4_searchDiseasesByName() {
        Activity page = diseases();
        Activity result = search(page, "糖尿");
        // The typed text goes in the JSON body under "keywords".
        assertTrue(request("/disease/searchAllByDiseaseName").body.contains("\"keywords\":\"糖尿\""));
        waitFor("results", () -> screen(result).contains("糖尿病"));
    }

    @Test
    public void ds5_videosAndArticlesOfADisease() {
        signIn();
        // Opened by path with pageType=1, a disease tap opens its related videos and articles
        // instead of the web detail page.
        Activity page = open("/home/AllDisease?pageType=1");
        tap(tab(page, PAGER, 0), "高血压");
        Activity related = next(page);
        assertEquals(SearchResultActivity.class, related.getClass());
        // The tapped disease's name is the search keyword for the video list.
        assertTrue(request("/college/getVideoList").body.contains("\"keyword\":\"高血压\""));
        waitFor("videos and articles", () -> screen(related).contains("高血压的日常管理") && screen(related).contains("高血压饮食指南"));
        tap(related.getWindow().getDecorView(), "高血压的日常管理");
        Activity video = next(related);
        assertEquals(VideoDetailNoWebActivity.class, video.getClass());
        assertTrue(screen(video).contains("高血压的日常管理"));
    }

    @Test
    public void ds5_noResultsShowDailyRecommendations() {
        signIn();
        // Opened straight by path with a bar title, so the answers from "disease-no-results" give
        // an empty list beside the daily recommendations.
        Activity related = open("/popular/search?token=true&barTitle=罕见病");
        waitFor("empty view and recommendations", () -> screen(related).contains("暂无数据") && screen(related).contains("每天走一万步"));
    }
}
