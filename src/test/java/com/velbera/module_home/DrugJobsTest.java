/*
 * Drives the drug screens end to end under Robolectric against the server loaded from the drugs
 * data folder. Each test reaches the drug home through drugHome, which taps the home entry and
 * waits for the hot-drug list. Tests then use the row, tab, search and next helpers inherited from
 * Jobs, and check both what the screens show and the request bodies the server recorded. Drug
 * detail pages are checked through the url extra of the started WebViewActivity, which must begin
 * with the DRUG prefix.
 */
package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;


import com.huawei.hms.ml.scan.HmsScan;
import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.network.urls.Urls;
import com.velbera.lib_base.weight.scan.ScanView;

import org.junit.Test;

public class DrugJobsTest extends Jobs {
    /**
     * Prefix of each drug detail address; the tests expect the id, the drug name and the signed-in
     * token to follow it, for example id 56 gives drugDetails?id=56&levelTopDName=... then
     * token=test-token.
     */
    private static final String DRUG = Urls.BASE_WEB_URL + "drugDetails?id=";

    /**
     * Selects the drugs data folder for the server of this class.
     */
    @Override
    protected String data() {
        return "src/test/data/drugs";
    }

    private Activity drugHome() {
        Activity drugs = fromHome(R.id.ivDrug);
        // Waits for the first hot drug to show, so later taps find loaded rows instead of an empty
        // list.
        waitFor("hot drugs", () -> screen(drugs).contains("阿司匹林肠溶片"));
        return drugs;
    }

    /** The address of the web page the app opened last from this screen. */
    private String webPage(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same tap
        // no longer sees it.
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    @Test
    public void dr1_browseDrugMenuAndTabs() {
        Activity drugs = drugHome();
        // Opening the drug screen is expected to send a home-log request naming this entry.
        sent("/patient/addHomeLog", "查药品");
        waitFor("menu", () -> screen(drugs).contains("感冒用药"));
        // Page 1 is the second tab; showing it must request the disease-type list with a type
        // parameter in the query.
        tab(drugs, R.id.viewPager1, 1);
        assertTrue(request("/medtools/getDiseaseTypeList").query.contains("type="));
        waitFor("western drugs", () -> screen(drugs).contains("抗感染药"));
    }

    @Test
    public void dr2_drillCategoriesAndMenuToDrugList() {
        signIn();
        Activity drugs = drugHome();
        // The first category on tab 1 opens a submenu screen whose request asks for parentId 3.
        row(tab(drugs, R.id.viewPager1, 1), 0).performClick();
        Activity one = next(drugs);
        assertTrue(request("/medtools/getNewCgyy2MenuPlus").body.contains("\"parentId\":\"3\""));
        row(one.findViewById(R.id.recyclerview), 0).performClick();
        Activity children = next(one);
        row(children.findViewById(R.id.recyclerview), 0).performClick();
        Activity second = next(children);
        // The second-level list is requested for the child picked one screen earlier, so its body
        // must name "31".
        assertTrue(request("/medtools/getNewCgyyDetailPlusList").body.contains("\"31\""));
        row(second.findViewById(R.id.recyclerview), 0).performClick();
        // The first drug of that list opens drug 56, and the address carries the token because
        // signIn ran first.
        assertTrue(webPage(second).startsWith(DRUG + "56&levelTopDName=阿莫西林胶囊&token=test-token"));

        // Back on the drug home, the first menu entry opens a list filtered by that menu's tag.
        waitFor("menu", () -> screen(drugs).contains("感冒用药"));
        row(drugs.findViewById(R.id.menuRecyclerview), 0).performClick();
        Activity menu = next(drugs);
        assertTrue(request("/medtools/getCgyyTagList").body.contains("\"tags\":\"感冒用药\""));
        waitFor("menu drugs", () -> screen(menu).contains("感冒灵颗粒"));
    }

    @Test
    public void dr2_aCategoryThatFailsToLoadShowsTheEmptyView() {
        Activity drugs = drugHome();
        View category = row(tab(drugs, R.id.viewPager1, 1), 0);
        // Stopping the server before the tap makes the category request fail, so the screen it
        // opens must fall back to its empty-data text.
        server.stop();
        category.performClick();
        Activity one = next(drugs);
        waitFor("empty view", () -> screen(one).contains("暂无数据"));
    }

    @Test
    public void dr3_searchDrugsByName() {
        Activity drugs = drugHome();
        Activity result = search(drugs, "布洛芬");
        assertTrue(request("/medtools/searchNewCgyy").body.contains("\"keywords\":\"布洛芬\""));
        waitFor("results", () -> screen(result).contains("布洛芬缓释胶囊"));
    }

    @Test
    public void dr4_scanBarcodeOpensDrugPage() {
        signIn();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Activity drugs = drugHome();
        drugs.findViewById(R.id.title_bar_rtbtn).performClick();
        Activity scan = next(drugs);
        // The scanner is the first child of frameLayout; calling onResult with an EAN-13 result
        // acts as if the camera had read that barcode.
        ScanView scanner = (ScanView) ((ViewGroup) scan.findViewById(R.id.frameLayout)).getChildAt(0);
        scanner.onResult(new HmsScan[]{new HmsScan("6901234567892", "6901234567892", HmsScan.EAN13_SCAN_TYPE)});
        assertTrue(request("/medtools/getDrugInfoByBarcode").body.contains("6901234567892"));
        // The barcode lookup runs asynchronously, so this waits for the scan screen to start
        // something; peek leaves the intent queued for webPage to read.
        waitFor("drug page", () -> shadowOf(scan).peekNextStartedActivity() != null);
        assertTrue(webPage(scan).startsWith(DRUG + "55&levelTopDName=阿司匹林肠溶片&token=test-token"));
    }

    @Test
    public void dr5_drugPageAddsToDrugBox() {
        signIn();
        Activity drugs = drugHome();
        // Tab 0 holds the hot drugs, and its first row opens drug 55 as a web page straight from
        // the drug home.
        row(tab(drugs, R.id.viewPager1, 0), 0).performClick();
        Intent page = shadowOf(drugs).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").startsWith(DRUG + "55&levelTopDName=阿司匹林肠溶片&token=test-token"));
        // The recorded intent is started here to obtain a real WebViewActivity, because a start
        // from a Robolectric activity is only recorded.
        WebViewActivity web = (WebViewActivity) start(page);
        // Calls the page-to-app bridge the way the web page would, with function 1031 and the
        // drug's id, name and box status; an expiry picker is expected to appear.
        web.jsCallApp("{\"functionId\":1031,\"data\":{\"drugId\":55,\"drugName\":\"阿司匹林肠溶片\",\"medicineBoxStatus\":1}}");
        waitFor("expiry picker", () -> web.getWindow().getDecorView().findViewById(com.velbera.lib_base.R.id.tv_save) != null);
        // Saving the picker posts to the medicine box, whose body must name medicine "55" as a
        // string and carry an expiration date.
        web.getWindow().getDecorView().findViewById(com.velbera.lib_base.R.id.tv_save).performClick();
        String body = request("/medicine-box/save").body;
        assertTrue(body, body.contains("\"medicineId\":\"55\"") && body.contains("expirationDate"));
    }
}
