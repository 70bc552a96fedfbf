/*
 * Drives the doctor flows end to end against the test server: the find-doctor list and its
 * filters, keyword and global search results, the doctor pages with follow, comments and
 * similar-doctor chips, nearby doctors and hospitals on the Baidu map, and booking a slot. Each
 * test acts through views and checks both the request bodies the server recorded and the text on
 * screen. Private helpers chain the common steps: findDoctor opens the list, doctor opens its
 * first row, departments opens the department filter, markedMap waits for hospital markers, and
 * bookSlot signs in and reaches the commit screen. Answers come from "src/test/data/doctors",
 * except for one test that restarts the server on a sub-directory.
 */
package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velbera.jieyi.module_my.ui.activity.login.LoginActivity;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.ui.activity.doctor.DoctorSearchResultsActivity;
import com.velbera.module_home.ui.activity.doctor.NearbyDoctorActivity;
import com.velbera.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DoctorJobsTest extends Jobs {
    /**
     * The department filter's list; whether a view with this id exists shows whether the filter is
     * open.
     */
    private static final int L_LIST = com.velbera.lib_base.R.id.recycleView;

    @Override
    protected String data() {
        // Every test reads this directory;
        // d4_aHospitalWithManyDoctorsLoadsMoreAfterAShortNearbyList swaps in a server on its
        // "hospital-doctors" sub-directory.
        return "src/test/data/doctors";
    }

    private Activity findDoctor() {
        Activity find = fromHome(R.id.ivDoctor);
        // Waiting for "张三医生" makes sure the list has rows, which doctor() then relies on for row
        // 0.
        waitFor("doctors", () -> screen(find).contains("张三医生"));
        return find;
    }

    /** Taps the first doctor in the list and sets up its page. */
    private Activity doctor(Activity find) {
        // Row 0 is "张三医生" in these answers, the doctor with id 11 that later requests carry.
        row(find.findViewById(R.id.customRefreshRecyclerView), 0).performClick();
        Activity page = next(find);
        // "从医三十年" is the doctor's intro text, so its presence shows the page's data has arrived.
        waitFor("doctor page", () -> screen(page).contains("从医三十年"));
        return page;
    }

    /** Opens the department filter; the tap is ignored until the departments have arrived. */
    private void departments(Activity screen) {
        // Polls until the list appears, tapping again on each round where it is still missing, so
        // a tap made before the departments load is repeated rather than lost.
        waitFor("department filter", () -> {
            // Taps only while the list is absent, so no tap lands on a filter that is already
            // open.
            if (screen.findViewById(L_LIST) == null) {
                screen.findViewById(com.velbera.lib_base.R.id.tv_department).performClick();
            }
            return screen.findViewById(L_LIST) != null;
        });
    }

    @Test
    public void d1_browseAndFilterDoctors() {
        Activity find = findDoctor();
        // Opening the list logs the visit as "找医生".
        sent("/patient/addHomeLog", "找医生");
        sideBySide(find.findViewById(com.velbera.lib_base.R.id.orientationRecyclerView));
        fresh();
        departments(find);
        // Row 1 of the filter list is the department sent as id 21.
        row(find.findViewById(L_LIST), 1).performClick();
        // The choice is only applied on tv_sure; the request below is the one this confirm sends.
        find.findViewById(com.velbera.lib_base.R.id.tv_sure).performClick();
        assertTrue(request("/commonQuery/commonFindDoctor").body.contains("\"departmentId\":\"21\""));
        // The chosen department's name shows on the screen after the filter is applied.
        assertTrue(screen(find).contains("心内科"));
    }

    @Test
    public void d2_searchDoctorsByKeyword() {
        Activity find = findDoctor();
        Activity result = search(find, "张三");
        // The keyword first goes through the input-understanding endpoint, then to the doctor
        // query.
        assertTrue(request("/deepSeekSplit/understandUserInputAndRelated").body.contains("张三"));
        String body = request("/commonQuery/commonFindDoctor").body;
        // The body is passed as the failure message so a mismatch prints what was sent; the query
        // carries the name as doctorName with fuzzy matching.
        assertTrue(body, body.contains("\"doctorName\":\"张三\"") && body.contains("fuzzyMatch"));
        waitFor("results", () -> screen(result).contains("张三医生"));
    }

    @Test
    public void d5_doctorStandardPageAndFollow() {
        signIn();
        // Set false before the list opens, so this test gets the standard page; the tests that
        // leave it unset get the major page that d6_signedOutUserIsSentToLogin's path names.
        SharedPreferencesUtil.saveBoolean(app(), "userInfo", "sysModel", false);
        Activity find = findDoctor();
        // 张三医生 ranks 120th: his row shows no rank
        assertFalse(texts(row(find.findViewById(R.id.customRefreshRecyclerView), 0)).contains("暂无排名"));
        Activity page = doctor(find);
        // "第一人民医院" is the doctor's hospital.
        assertTrue(screen(page).contains("第一人民医院"));
        page.findViewById(R.id.tv_follow).performClick();
        String body = request("/patient/addFollowPatient").body;
        // The follow request carries the doctor's id, 11.
        assertTrue(body, body.contains("\"id\":\"11\""));
        // The label changes to "已关注" only once the follow request has been answered.
        waitFor("followed", () -> screen(page).contains("已关注"));
        // 本院同科室 shows the web list in place of the doctor list; the chips stay
        waitFor("chips", () -> page.findViewById(R.id.menuRecyclerview) != null);
        tap(page.findViewById(R.id.menuRecyclerview), "本院同科室");
        // The chip row is still shown after the switch, so the user can go back to another chip.
        assertTrue(page.findViewById(R.id.menuRecyclerview).isShown());
    }

    @Test
    public void d6_doctorMajorPageScheduleAndSimilar() {
        signIn();
        Activity page = doctor(findDoctor());
        // The schedule and the comments load separately, so each is awaited before the requests
        // are checked.
        waitFor("schedule", () -> screen(page).contains("专家门诊"));
        waitFor("comments", () -> screen(page).contains("医生很耐心"));
        // The appointment-time query carries the doctor id 11.
        assertTrue(request("/patient/getDoctorAppointmentTime").body.contains("11"));
        // the 本市, 本省 and 全国 probes, each with its own filter, and a chip for each that found doctors
        sent("/commonQuery/commonFindDoctor", "{\"province\":\"浙江\",\"city\":\"杭州\",\"type\":0");
        sent("/commonQuery/commonFindDoctor", "{\"province\":\"浙江\",\"city\":\"全部\",\"type\":0");
        // The 全国 probe sends no province or city: its body starts with type 0, then page 1 of size
        // 3.
        sent("/commonQuery/commonFindDoctor", "{\"type\":0,\"pageNum\":1,\"pageSize\":3}");
        // equals checks the order too: 本院同科室 comes first, then one chip for each probe that found
        // doctors, from city to nation.
        waitFor("similar-doctor chips", () -> texts(page.findViewById(R.id.menuRecyclerview))
                .equals(Arrays.asList("本院同科室", "本市同科室", "本省同科室", "全国同科室")));
        // 本院同科室 shows the web list in place of the doctor list; the chips stay, to switch back
        tap(page.findViewById(R.id.menuRecyclerview), "本院同科室");
        // Both the chips and the web view must be shown at once.
        assertTrue(page.findViewById(R.id.menuRecyclerview).isShown() && page.findViewById(R.id.customWebView).isShown());
        tap(page.findViewById(R.id.menuRecyclerview), "本市同科室");
        // Choosing a city chip brings the doctor list back and fills it from that probe's answer.
        waitFor("doctor list", () -> page.findViewById(R.id.doctorRecyclerView).isShown()
                && texts(page.findViewById(R.id.doctorRecyclerView)).contains("张三医生"));
        // 更多 opens the profile: each filled section under its title, the empty ones hidden
        page.findViewById(R.id.tv_intro_more).performClick();
        // The popup's layout comes from lib_base, so its id is looked up there.
        waitFor("profile popup", () -> page.findViewById(com.velbera.lib_base.R.id.linearlayoutFather) != null);
        // The exact list shows each title directly followed by its content and leaves out sections
        // with no content.
        assertEquals(Arrays.asList("个人简介", "从医三十年", "擅长", "擅长高血压"),
                texts(page.findViewById(com.velbera.lib_base.R.id.linearlayoutFather)));
    }

    @Test
    public void d6_signedOutUserIsSentToLogin() {
        // No signIn(), so the row tap leads to login.
        Activity find = findDoctor();
        row(find.findViewById(R.id.customRefreshRecyclerView), 0).performClick();
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // below.
        waitFor("login", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The path names the major page with the doctor id and token=true, the flag that routed
        // the tap to login.
        assertEquals("/home/doctorDetailsMajor?doctorId=11&token=true", login.getStringExtra("path"));
    }

    @Test
    public void d7_commentOnDoctor() {
        signIn();
        Activity page = doctor(findDoctor());
        EditText comment = page.findViewById(R.id.edit_comment);
        comment.setText("讲解很清楚");
        fresh();
        // The comment is sent from the keyboard's send action; no button is tapped.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String body = request("/doctor/addDoctorComment").body;
        // Both the text and "patientId":"11" must be in the body.
        assertTrue(body, body.contains("讲解很清楚") && body.contains("\"patientId\":\"11\""));
        request("/doctor/getDoctorComment");
    }

    @Test
    public void d7_commentAfterClosingACommentsMenu() {
        signIn();
        Activity page = doctor(findDoctor());
        waitFor("comments", () -> screen(page).contains("医生很耐心"));
        View row = text(page.getWindow().getDecorView(), "医生很耐心");
        // Climbs from the comment's text view to its first long-clickable ancestor, which carries
        // the comment menu.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The menu's layout comes from lib_base, so its cancel view is found by that id.
        waitFor("the comment menu", () -> page.findViewById(com.velbera.lib_base.R.id.tv_cancel) != null);
        page.findViewById(com.velbera.lib_base.R.id.tv_cancel).performClick();
        EditText comment = page.findViewById(R.id.edit_comment);
        comment.setText("讲解很清楚");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent("/doctor/addDoctorComment", "讲解很清楚");
        // After the menu is cancelled, the text goes out as a new comment and never as a reply to
        // the long-pressed one.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/doctor/addReply")));
    }

    @Test
    public void d7_tapRepliesAgainAfterTheLastOne() {
        signIn();
        Activity page = doctor(findDoctor());
        // "展开2条回复" expands the comment's two replies.
        tap(page.getWindow().getDecorView(), "展开2条回复");
        // Waits for both the reply text and the "收起" label, which shows that the last reply has
        // been reached.
        waitFor("replies", () -> screen(page).contains("按时复诊") && text(page.getWindow().getDecorView(), "收起") != null);
        ((View) text(page.getWindow().getDecorView(), "收起").getParent()).performClick();
        // The replies stay shown after that tap.
        assertTrue(screen(page).contains("按时复诊"));
    }

    /** Searches 赵六 from home and opens the doctors' full results. */
    private Activity doctorResultsOfGlobalSearch() {
        Activity home = home();
        // Home's search opens the global search screen.
        home.findViewById(R.id.tv_search).performClick();
        Activity search = next(home);
        CustomSearchBox box = search.findViewById(R.id.customSearchBox);
        box.getEditText().setText("赵六");
        // The search button inside CustomSearchBox has a lib_base id, unlike the screen's own
        // tv_search above.
        box.findViewById(com.velbera.lib_base.R.id.tv_search).performClick();
        Activity all = next(search);
        // ll_all holds the doctor section and exists only once the results have arrived.
        waitFor("doctor section", () -> all.findViewById(R.id.ll_all) != null);
        // "查看全部" is looked for inside the doctor section only.
        tap(all.findViewById(R.id.ll_all), "查看全部");
        Activity result = next(all);
        return result;
    }

    @Test
    public void d3_doctorResultsOfGlobalSearch() {
        Activity result = doctorResultsOfGlobalSearch();
        assertEquals(DoctorSearchResultsActivity.class, result.getClass());
        // The global keyword is carried over into the doctor search request.
        assertTrue(request("/doctor/search").body.contains("\"keywords\":\"赵六\""));
        waitFor("doctors", () -> screen(result).contains("赵六医生"));
        fresh();
        departments(result);
        row(result.findViewById(L_LIST), 1).performClick();
        result.findViewById(com.velbera.lib_base.R.id.tv_sure).performClick();
        String body = request("/doctor/search").body;
        // The chosen department is appended to the search body as "@@AND$$keshi$$心内科", next to the
        // unchanged keyword.
        assertTrue(body, body.contains("@@AND$$keshi$$心内科") && body.contains("\"keywords\":\"赵六\""));
    }

    @Test
    public void d3_choosingASearchFieldSendsThatField() {
        Activity result = doctorResultsOfGlobalSearch();
        waitFor("doctors", () -> screen(result).contains("赵六医生"));
        fresh();
        tap(result.findViewById(com.velbera.lib_base.R.id.orientationRecyclerView), "医院");
        // Picking the "医院" field sends it as "field" while keeping the keyword.
        sent("/doctor/search", "\"field\":\"医院\"", "\"keywords\":\"赵六\"");
    }

    @Test
    public void d4_nearbyDoctorsOnMapWithDistance() {
        // System properties outlive a test in the same JVM, which is why the finally block below
        // clears each one.
        System.setProperty("stub.location.latitude", "30.2");
        System.setProperty("stub.location.longitude", "120.2");
        System.setProperty("stub.location.country", "中国");
        System.setProperty("stub.location.province", "浙江省");
        System.setProperty("stub.location.city", "杭州市");
        try {
            // Permission and the location service are both enabled before home() opens, so the
            // home map starts with them already in place.
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
            Activity home = home();
            MapView map = mapIn(home.findViewById(R.id.customMap));
            // A click on the home map opens the nearby screen and logs the visit as "地图".
            map.getMap().performMapClick(new LatLng(30.2, 120.2));
            sent("/patient/addHomeLog", "地图");
            Activity near = next(home);
            // The nearby query carries the device position, here under "myLatitude".
            assertTrue(request("/commonQuery/nearbyDoctor").body.contains("myLatitude"));
            waitFor("nearby doctors", () -> screen(near).contains("张三医生"));
            fresh();
            near.findViewById(R.id.distance).performClick();
            // The distance choices are shown in a popup window; its row 1 is sent as maxDistance
            // 10.
            row(shadowOf(app()).getLatestPopupWindow().getContentView(), 1).performClick();
            String body = request("/commonQuery/nearbyDoctor").body;
            assertTrue(body, body.contains("\"maxDistance\":10"));
        } finally {
            // Clears exactly the five keys set above, so no later test sees this location.
            for (String k : new String[]{"latitude", "longitude", "country", "province", "city"}) {
                System.clearProperty("stub.location." + k);
            }
        }
    }

    @Test
    public void d4_backClosesTheListAndTheHospitalBeforeTheScreen() {
        nearby(NearbyDoctorActivity.class, near -> {
            waitFor("nearby doctors", () -> screen(near).contains("张三医生"));
            BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(near.findViewById(R.id.bottom_sheet));
            // The sheet is expanded by hand, since the first back press is meant to act on an
            // expanded list.
            sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            waitFor("list expanded", () -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
            // The first back press collapses the list and leaves the screen open.
            near.onBackPressed();
            assertFalse(near.isFinishing());
            waitFor("list collapsed", () -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);

            BaiduMap map = markedMap(near);
            // The first overlay is a hospital marker; tapping it shows the hospital view.
            map.performMarkerClick((Marker) map.getOverlays().get(0));
            assertTrue(near.findViewById(R.id.show_hospital_list).isShown());
            // The second back press closes the hospital view and its info windows, but not the
            // screen.
            near.onBackPressed();
            assertFalse(near.isFinishing());
            assertFalse(near.findViewById(R.id.show_hospital_list).isShown());
            assertTrue(map.getAllInfoWindows().isEmpty());
            // Only the third press, with nothing left open, finishes the screen.
            near.onBackPressed();
            assertTrue(near.isFinishing());
        });
    }

    @Test
    public void d4_nearbyHospitalsThatFailToLoadKeepTheScreen() {
        // The server is stopped before the screen opens, so both of its list requests fail.
        server.stop();
        nearby(NearbyDoctorActivity.class, near -> {
            // Each failed list shows a toast, hence at least two.
            waitFor("both lists to fail", () -> ShadowToast.shownToastCount() >= 2);
            assertFalse(near.isFinishing());
        });
    }

    @Test
    public void d4_theSameHospitalCanBeChosenAgainAfterTheList() {
        nearby(NearbyDoctorActivity.class, near -> {
            waitFor("nearby doctors", () -> screen(near).contains("张三医生"));
            BaiduMap map = markedMap(near);
            Marker hospital = (Marker) map.getOverlays().get(0);
            map.performMarkerClick(hospital);
            // Leaves the hospital through show_hospital_list before tapping the same marker again.
            near.findViewById(R.id.show_hospital_list).performClick();
            fresh();
            map.performMarkerClick(hospital);
            // The second tap on the same marker still shows the hospital view and queries it again
            // with hospitalId 3.
            assertTrue(near.findViewById(R.id.show_hospital_list).isShown());
            sent("/commonQuery/commonFindDoctor", "\"hospitalId\":\"3\"");
        });
    }

    @Test
    public void d4_aHospitalWithManyDoctorsLoadsMoreAfterAShortNearbyList() throws Exception {
        // three doctors nearby, a full first page of ten at the hospital
        server.stop();
        // A fresh server reads the "hospital-doctors" answers: three doctors nearby and ten at the
        // hospital.
        server = new StandInServer(new File(data(), "hospital-doctors"));
        server.start(0);
        server.pointAppHere();
        nearby(NearbyDoctorActivity.class, near -> {
            waitFor("nearby doctors", () -> screen(near).contains("张三医生"));
            BaiduMap map = markedMap(near);
            map.performMarkerClick((Marker) map.getOverlays().get(0));
            CustomRefreshRecyclerView doctors = near.findViewById(R.id.recyclerview);
            waitFor("the hospital's doctors", () -> screen(near).contains("院内医生1")
                    && list(doctors).getAdapter().getItemCount() == 10);
            fresh();
            doctors.getRefreshLayout().autoLoadMore();
            // Loading more asks for page 2 of the same hospital's doctors.
            sent("/commonQuery/commonFindDoctor", "\"hospitalId\":\"3\"", "\"pageNum\":2");
        });
    }

    @Test
    public void d4_aNewDistanceLeavesTheChosenHospital() {
        nearby(NearbyDoctorActivity.class, near -> {
            waitFor("nearby doctors", () -> screen(near).contains("张三医生"));
            BaiduMap map = markedMap(near);
            map.performMarkerClick((Marker) map.getOverlays().get(0));
            near.findViewById(R.id.distance).performClick();
            row(shadowOf(app()).getLatestPopupWindow().getContentView(), 1).performClick();
            // Choosing a new distance closes the hospital view that the marker tap opened.
            assertFalse(near.findViewById(R.id.show_hospital_list).isShown());
            // the department list opens below the pulled-up list
            BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(near.findViewById(R.id.bottom_sheet));
            // The list is pulled up before the department filter is opened.
            sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            waitFor("list expanded", () -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
            fresh();
            departments(near);
            row(near.findViewById(L_LIST), 1).performClick();
            near.findViewById(com.velbera.lib_base.R.id.tv_sure).performClick();
            // The department query also keeps the distance chosen earlier in this test.
            sent("/commonQuery/nearbyDoctor", "\"departmentId\":\"21\"", "\"maxDistance\":10");
        });
    }

    /** The nearby screen's map, once the hospitals' markers are on it. */
    private BaiduMap markedMap(Activity near) {
        BaiduMap map = mapIn(near.getWindow().getDecorView()).getMap();
        // The markers are added only after the hospitals arrive, so an empty overlay list means
        // they have not loaded yet.
        waitFor("hospital marker", () -> !map.getOverlays().isEmpty());
        return map;
    }

    /**
     * Depth-first search over the view tree: returns the first MapView in child order, descends
     * only into ViewGroups, and gives null if none is found.
     */
    private static MapView mapIn(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = mapIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void d8_similarDoctors() {
        signIn();
        Activity page = doctor(findDoctor());
        tap(page.findViewById(R.id.menuRecyclerview), "本市同科室");
        // tv_see_all becomes visible only after the chip's list has loaded.
        waitFor("see all", () -> page.findViewById(R.id.tv_see_all).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_see_all).performClick();
        Activity similar = next(page);
        // The new screen is titled after the chosen chip and lists the same doctor.
        waitFor("similar doctors", () -> screen(similar).contains("本市同科室") && screen(similar).contains("张三医生"));
        // 筛选 opens nothing until the filter data has arrived, so it is tapped until its options show.
        waitFor("filter options", () -> {
            // tv_reset exists only once the filter options show, which ends the loop without
            // another tap.
            if (similar.findViewById(com.velbera.lib_base.R.id.tv_reset) != null) return true;
            tap(similar.getWindow().getDecorView(), "筛选");
            return false;
        });
    }

    /** D9 up to the commit screen: the AI card's route, then the first open slot. */
    private Activity bookSlot() {
        signIn();
        // Opened by path for the doctor with id 11, as the AI card's link would.
        Activity book = open("/home/doctor/proBookMajor?doctorId=11");
        waitFor("doctor", () -> screen(book).contains("张三医生"));
        // Row 0 is the first open slot; tapping it starts the commit screen.
        row(book.findViewById(R.id.rv_prebook_time), 0).performClick();
        return next(book);
    }

    @Test
    public void d9_pickDayAndTimeSlot() {
        Activity commit = bookSlot();
        // The slot's day and period reach the commit screen as the fullDay and chooseTime extras.
        assertEquals("2026-12-18", commit.getIntent().getStringExtra("fullDay"));
        assertEquals("上午", commit.getIntent().getStringExtra("chooseTime"));
        assertTrue(screen(commit).contains("张三医生"));
    }

    @Test
    public void d10_submitAppointment() {
        Activity commit = bookSlot();
        ((EditText) commit.findViewById(R.id.edit_name)).setText("李华");
        ((EditText) commit.findViewById(R.id.edit_phone)).setText("13800000000");
        ((EditText) commit.findViewById(R.id.edit_case_info)).setText("胸闷两周了");
        commit.findViewById(R.id.tv_commit).performClick();
        String body = request("/patient/saveDoctorAppointment").body;
        // The form fields map to appointName, fullDate and period, and the case text is sent as
        // typed.
        assertTrue(body, body.contains("\"appointName\":\"李华\"") && body.contains("\"fullDate\":\"2026-12-18\"")
                && body.contains("\"period\":\"上午\"") && body.contains("胸闷两周了"));
        // The result screen starts only after the save is answered, so the test waits for it.
        waitFor("result", () -> shadowOf(commit).peekNextStartedActivity() != null);
        Activity result = next(commit);
        // Moves the main looper's clock 3 seconds ahead; the result screen is expected to be
        // finishing after that span.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(result.isFinishing());
    }

    @Test
    public void d10_wrongPhoneIsNotSent() {
        Activity commit = bookSlot();
        ((EditText) commit.findViewById(R.id.edit_name)).setText("李华");
        ((EditText) commit.findViewById(R.id.edit_phone)).setText("1380000");
        commit.findViewById(R.id.tv_commit).performClick();
        assertTrue(toast().contains("请输入正确的手机号"));
        // Every recorded request is checked, and none of them may be the appointment save.
        for (StandInServer.Recorded r : server.requests()) {
            assertFalse(r.path.endsWith("saveDoctorAppointment"));
        }
    }
}
