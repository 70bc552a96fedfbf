/*
 * Runs jobs HR1–HR12 over the health hub and the screens it opens: family profiles, basic health
 * info, outpatient logs, health memos, check-up reports and self-tests. Most tests start from
 * hub(), drive screens through ids, visible texts and real touches, then check the JSON body or
 * query of each request the app sent and the texts read back from the data. Photo steps grant
 * media permissions, clear the selector's static tap guard before the tap that opens it, and call
 * pickPhoto after that tap. AI readings are checked through the unscramble requests, and
 * comparisons through compareBoth, which waits for the result screen carrying an id.
 */
package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.velbera.jieyi.module_my.ui.activity.health.records.SelfTestActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.n.HealthInfoActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.n.HealthRecordsUserEditActivity;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs HR1–HR12: the health hub, profiles, basic info, records and self-tests. */
public class HealthRecordJobsTest extends HealthJobs {
    /**
     * Only turns the wheel; callers tap the confirm view themselves.
     */
    private static void wheel(Activity a, int id, int item) {
        ((WheelView) last(a, id)).setCurrentItem(item);
    }

    /** A finger's tap on the middle of the view: whatever lies on top there gets it. */
    private static void touch(Activity a, View v) {
        int[] at = new int[2];
        // Window coordinates match those the decor view uses when it dispatches the events below.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Down at 0 ms and up at 50 ms make a tap; unlike performClick it goes through the decor
        // view's hit testing.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click posted on ACTION_UP run before the caller goes on.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void hr1_openAFamilyMembersHealthHub() {
        Activity hub = fromMy(R.id.rl_my_health_case);
        shows(hub, "张三", "李梅", "172", "68", "23.0", "阿司匹林肠溶片", "在08:00用药，每天2次", "布洛芬缓释胶囊",
                "128/82", "5.6", "心血管", "高血压风险自测", "查看记录");
    }

    @Test
    public void hr2_addAFamilyMemberProfile() {
        Activity hub = hub();
        tap(hub, "添加成员");
        tap(hub, "父母");
        sideBySide(last(hub, com.velbera.lib_base.R.id.customFlowLayout));
        type(hub, R.id.edit_user_name, "王芳");
        // With no ID number yet, the touch brings up the ID prompt instead of setting sex, and 好的
        // closes it.
        touch(hub, last(hub, R.id.rb_women));
        shows(hub, "请填写正确身份证号"); // sex comes from the ID number
        tap(hub, "好的");
        type(hub, R.id.edit_phone, "13900001111");
        TextView idNo = last(hub, R.id.edit_id_no);
        // Focus, set text, then clear focus, so the field handles losing focus; the number's 17th
        // digit, 2, is even, which under the national ID standard marks a woman and matches the
        // expected gender 2.
        idNo.requestFocus();
        idNo.setText("110105198001010024");
        idNo.clearFocus();
        // On this form the save view has the id tv_add_drug.
        last(hub, R.id.tv_add_drug).performClick();
        String body = request("/health-profiles/creatProfile").body;
        // relation "2" is the code sent for the 父母 chip tapped above.
        assertTrue(body, body.contains("\"name\":\"王芳\"") && body.contains("\"gender\":2") && body.contains("\"relation\":\"2\"")
                && body.contains("\"phone\":\"13900001111\"") && body.contains("\"cardId\":\"110105198001010024\""));
    }

    @Test
    public void hr2_saveWhileTheIdFieldStillHasFocus() {
        Activity hub = hub();
        tap(hub, "添加成员");
        tap(hub, "本人");
        type(hub, R.id.edit_user_name, "王芳");
        type(hub, R.id.edit_phone, "13900001111");
        TextView idNo = last(hub, R.id.edit_id_no);
        idNo.requestFocus();
        // Unlike hr2 above, focus is never cleared: the save must still pick up the number typed
        // while the field is focused.
        idNo.setText("110105198001010024");
        last(hub, R.id.tv_add_drug).performClick();
        sent("/health-profiles/creatProfile", "\"cardId\":\"110105198001010024\"");
    }

    @Test
    public void hr3_manageProfilesEditAndDelete() {
        Activity hub = hub();
        hub.findViewById(R.id.img_setting).performClick();
        Activity manage = next(hub);
        shows(manage, "张三", "李梅", "66岁");
        last(manage, R.id.tv_edit).performClick();
        Activity edit = next(manage);
        assertEquals(HealthRecordsUserEditActivity.class, edit.getClass());
        // Phone and ID number are shown masked, with only the last four digits in clear.
        shows(edit, "张三", "*******1111", "110***********0024");
        // The relation picker is opened only once healthFilterBean, read by reflection, has been
        // set.
        waitFor("the relations", () -> ReflectionHelpers.getField(edit, "healthFilterBean") != null);
        edit.findViewById(R.id.tv_user_type).performClick();
        // Item 1 of the relation wheel gives relation "2" in the update body.
        wheel(edit, com.velbera.lib_base.R.id.wv_user_type, 1);
        last(edit, R.id.tv_confirm).performClick();
        type(edit, R.id.edit_user_name, "张三丰");
        touch(edit, edit.findViewById(R.id.rb_women)); // sex stays the ID number's
        edit.findViewById(R.id.tv_save).performClick();
        String body = request("/health-profiles/updateProfile").body;
        assertTrue(body, body.contains("\"id\":12") && body.contains("\"name\":\"张三丰\"") && body.contains("\"relation\":\"2\"")
                && body.contains("\"phone\":\"13800001111\"") && body.contains("\"gender\":1"));
        // Saving finishes the edit screen; the next edit opens again from the same manage list.
        waitFor("saved", edit::isFinishing);
        last(manage, R.id.tv_edit).performClick();
        Activity again = next(manage);
        again.findViewById(R.id.tv_delete).performClick();
        // As elsewhere, negativeButton is the button whose tap sends the delete.
        last(again, com.velbera.lib_base.R.id.negativeButton).performClick();
        assertEquals("id=12", request("/health-profiles/deleteProfile").query);
    }

    @Test
    public void hr5_editHeightAndSeeBasicHealthInfo() {
        Activity hub = hub();
        hub.findViewById(R.id.tv_height).performClick();
        // Item 145 of the whole-number wheel and item 5 of the decimal wheel must combine to the
        // string "175.5" in the update body.
        wheel(hub, com.velbera.lib_base.R.id.wv_int, 145);
        wheel(hub, com.velbera.lib_base.R.id.wv_double, 5);
        last(hub, R.id.tv_confirm).performClick();
        String body = request("/health-profiles/updateProfile").body;
        assertTrue(body, body.contains("\"id\":11") && body.contains("\"height\":\"175.5\""));
        hub.findViewById(R.id.tv_health_two).performClick();
        Activity info = next(hub);
        assertEquals(HealthInfoActivity.class, info.getClass());
        shows(info, "从不吸烟");
        info.findViewById(R.id.tv_edit_my).performClick();
        Activity edit = next(info);
        // The loaded answer 从不吸烟 keeps the smoking years hidden; choosing yes shows them.
        assertFalse("从不吸烟 hides the smoking details", edit.findViewById(R.id.tv_smoke_year).isShown());
        edit.findViewById(R.id.rb_smoke_yes).performClick();
        assertTrue(edit.findViewById(R.id.tv_smoke_year).isShown());
    }

    /** From the hub to the basic health info, loaded. */
    private Activity healthInfo() {
        Activity hub = hub();
        hub.findViewById(R.id.tv_health_two).performClick();
        Activity info = next(hub);
        // Both texts come from the loaded profile, so the edits below start from saved values.
        shows(info, "从不吸烟", "哮喘");
        return info;
    }

    @Test
    public void hr5_savePastHistoryDrugAllergyAsAPlainList() {
        Activity info = healthInfo();
        info.findViewById(R.id.tv_edit_past).performClick();
        Activity edit = next(info);
        edit.findViewById(R.id.rb_drug_yes).performClick();
        // Two allergy chips are sent as their codes joined by a full-width comma, "1，2", not as a
        // JSON array.
        tap(edit, "青霉素");
        tap(edit, "磺胺类");
        edit.findViewById(R.id.ll_save).performClick();
        String body = request("/health-profiles/updateProfile").body;
        assertTrue(body, body.contains("\"drugAllergy\":\"1，2\""));
    }

    @Test
    public void hr5_familyHistoryWithOnlyOtherTextKeepsItOnSave() {
        Activity info = healthInfo();
        info.findViewById(R.id.tv_edit_family).performClick();
        Activity edit = next(info);
        shows(edit, "哮喘");
        // Saved untouched: family history holds only the free other text, which must survive the
        // save.
        edit.findViewById(R.id.ll_save).performClick();
        String body = request("/health-profiles/updateProfile").body;
        assertTrue(body, body.contains("\"familyHistoryOther\":\"哮喘\""));
    }

    /** Picks a photo in the gallery the selector opened (the device's gallery has no stand-in). */
    static File pickPhoto(String name) throws Exception {
        // Three bytes give the file content; the later checks look only at its name in the upload
        // body.
        File photo = new File(System.getProperty("java.io.tmpdir"), name);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        // Calls the result listener of the selector's current config with one chosen item, as if
        // the user had picked it; callers open the selector first.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        return photo;
    }

    /** The selector ignores a tap within 600 ms of its last one; that time is static, so it outlives a test. */
    private static void resetSelectorTapGuard() throws Exception {
        // lastClickTime is static, so setting it to 0 by reflection frees the next tap.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Idling a second also moves the clock past the 600 ms window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the add tile of the image grid under rv and picks a photo. */
    private void addPhoto(Activity a, int rv, String name) throws Exception {
        // Both permissions are granted before the tap so the selector can open.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        waitFor("form", () -> a.findViewById(rv) != null);
        RecyclerView grid = last(a, rv);
        // The grid's first child, the add tile, exists only after the adapter has laid it out.
        waitFor("image grid", () -> grid.getChildCount() > 0);
        resetSelectorTapGuard();
        grid.getChildAt(0).findViewById(com.velbera.lib_base.R.id.img).performClick();
        pickPhoto(name);
    }

    @Test
    public void hr6_keepAnOutpatientVisitLogWithAiReading() throws Exception {
        Activity hub = hub();
        hub.findViewById(R.id.tv_health_three).performClick();
        View row = last(hub, R.id.ll_log);
        // The row is tapped only once layout has given it a height.
        waitFor("门诊记录 row", () -> row.getHeight() > 0);
        row.performClick();
        Activity log = next(hub);
        shows(log, "病历所属人：张三", "记录时间：2026-12-01");
        log.findViewById(R.id.tv_upload).performClick();
        Activity add = next(log);
        shows(add, "张三（本人）");
        addPhoto(add, R.id.rv_memo, "visit.jpg");
        type(add, R.id.edit_content, "复诊血压稳定");
        last(add, R.id.tv_create).performClick();
        // request("/") is the file upload itself, posted with the picked file's name.
        assertTrue(request("/cclient20/getQiniuUploadToken").body.contains("infoxmed20/avisit.jpg"));
        assertTrue(request("/").body.contains("filename=\"visit.jpg\""));
        String body = request("/health-records/add").body;
        assertTrue(body, body.contains("\"healthProfileId\":\"p11\"") && body.contains("\"recordType\":\"OUTPATIENT\"")
                && body.contains("\"healthMemo\":\"复诊血压稳定\"") && body.contains("infoxmed20/avisit.jpg"));
        // Creating the record starts the AI reading for record 92, and the add screen finishes
        // only when that reading is done.
        assertEquals("id=92", request("/linkSse/unscramble").query);
        waitFor("reading done", add::isFinishing);

        // The record opened and deleted is 91, the listed one, not the 92 just created.
        tap(log, "记录时间：2026-12-01");
        Activity detail = next(log);
        shows(detail, "头痛就诊", "血压控制良好", "解读时间：2026-12-01 10:05");
        detail.findViewById(R.id.tv_delete).performClick();
        last(detail, com.velbera.lib_base.R.id.negativeButton).performClick();
        assertEquals("id=91", request("/health-records/delete").query);
    }

    /** From a record list: compare (every record comes chosen), start; the AI comparison streams and its result opens. */
    private Activity compareBoth(Activity list, String first, String second, int start) {
        list.findViewById(R.id.tv_compare).performClick();
        Activity compare = next(list);
        shows(compare, first, second);
        compare.findViewById(start).performClick();
        // Every record comes chosen, so ids 91 and 93 are in the body without selecting any.
        String body = request("/health-records/unscrambleList").body;
        assertTrue(body, body.contains("\"91\"") && body.contains("\"93\""));
        waitFor("comparison result", () -> {
            Intent started = shadowOf(compare).peekNextStartedActivity();
            // Peeks at the queue and drops a started intent without an id extra, so the loop ends
            // only when the comparison result is next.
            if (started != null && !started.hasExtra("id")) {
                shadowOf(compare).getNextStartedActivity(); // an earlier screen's start (the gallery) is not this one
            }
            return started != null && started.hasExtra("id");
        });
        Activity result = next(compare);
        // 95 is the result id the data return for the comparison.
        assertEquals(95, result.getIntent().getIntExtra("id", 0));
        return result;
    }

    @Test
    public void hr7_compareVisitLogsWithAi() {
        Activity hub = hub();
        hub.findViewById(R.id.img_log).performClick();
        Activity log = next(hub);
        shows(log, "记录时间：2026-12-01", "记录时间：2026-11-20");
        Activity result = compareBoth(log, "记录时间：2026-12-01", "记录时间：2026-11-20", R.id.tv_upload);
        // Each caller of compareBoth checks its own list's type: OUTPATIENT here, MEMO in hr8,
        // PHYSICAL dimension in hr10.
        assertTrue(request("/health-records/unscrambleList").body.contains("\"recordType\":\"OUTPATIENT\""));
        shows(result, "血压控制良好");
    }

    @Test
    public void hr7_filterVisitLogsByMonthAfterAReset() {
        Activity hub = hub();
        hub.findViewById(R.id.img_log).performClick();
        Activity log = next(hub);
        shows(log, "记录时间：2026-12-01");
        // logTimerFilter, read by reflection, must hold the record times before the time filter
        // can offer them.
        waitFor("the log's record times", () -> !ReflectionHelpers.<List<?>>getField(log, "logTimerFilter").isEmpty());
        log.findViewById(R.id.tv_filter_time).performClick();
        shows(log, "2025");
        tap(log, "2025");
        // Reset clears the year chosen above, so the filter request holds only the single day
        // picked next.
        tap(log, "重置");
        tap(log, "12月01日");
        tap(log, "确定");
        sent("/health-records/get", "\"recordTimeList\":[\"2026-12-01\"]");
    }

    @Test
    public void hr8_keepHealthMemosWithAiReadingAndCompareThem() throws Exception {
        Activity hub = hub();
        hub.findViewById(R.id.img_remark).performClick();
        Activity remark = next(hub);
        shows(remark, "记录时间：2026-12-01");
        remark.findViewById(R.id.tv_upload).performClick();
        Activity add = next(remark);
        shows(add, "健康备忘", "张三（本人）");
        addPhoto(add, R.id.rv_memo, "memo.jpg");
        type(add, R.id.edit_content, "睡眠改善");
        last(add, R.id.tv_create).performClick();
        assertTrue(request("/").body.contains("filename=\"memo.jpg\""));
        String body = request("/health-records/add").body;
        // hr8 and hr9 upload other file names yet their bodies still hold infoxmed20/avisit.jpg,
        // so that key in the record follows the data's answers, not the file name.
        assertTrue(body, body.contains("\"recordType\":\"MEMO\"") && body.contains("\"healthMemo\":\"睡眠改善\"")
                && body.contains("infoxmed20/avisit.jpg"));
        assertEquals("id=92", request("/linkSse/unscramble").query);
        waitFor("reading done", add::isFinishing);
        compareBoth(remark, "记录时间：2026-12-01", "记录时间：2026-11-20", R.id.tv_upload);
        assertTrue(request("/health-records/unscrambleList").body.contains("\"recordType\":\"MEMO\""));
    }

    @Test
    public void hr9_uploadACheckUpReportAndReadIt() throws Exception {
        Activity hub = hub();
        hub.findViewById(R.id.img_report).performClick();
        Activity reports = next(hub);
        shows(reports, "记录时间：2026-12-01");
        reports.findViewById(R.id.tv_upload).performClick();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // The guard is cleared before the album tap that opens the selector, and pickPhoto answers
        // it after.
        resetSelectorTapGuard();
        tap(reports, "从相册中选取");
        pickPhoto("report.jpg");
        Activity detail = next(reports);
        shows(detail, "report.jpg", "张三（本人）");
        TextView time = detail.findViewById(R.id.tv_time);
        String today = time.getText().toString();
        time.performClick();
        // The first wheel found depth-first is taken as the year; one item back makes the picked
        // date differ from the default shown.
        WheelView year = firstWheel(detail.getWindow().getDecorView());
        year.setCurrentItem(year.getCurrentItem() - 1);
        tap(detail, "确定");
        String picked = time.getText().toString();
        assertFalse(picked, picked.equals(today));
        detail.findViewById(R.id.tv_create).performClick();
        assertTrue(request("/").body.contains("filename=\"report.jpg\""));
        String body = request("/health-records/add").body;
        assertTrue(body, body.contains("\"healthProfileId\":\"p11\"") && body.contains("\"dimension\":\"PHYSICAL\"")
                && body.contains("infoxmed20/avisit.jpg"));
        // The expected recordTime is whatever the field shows after the pick, so the check follows
        // the clock.
        assertTrue(body, body.contains("\"recordTime\":\"" + picked + "\""));
        assertEquals("id=92", request("/linkSse/unscramble").query);
        shows(detail, "血压控制良好", "解读时间：2026-12-01 10:05");
        detail.findViewById(R.id.tv_delete).performClick();
        last(detail, com.velbera.lib_base.R.id.negativeButton).performClick();
        assertEquals("id=92", request("/health-records/delete").query);
    }

    /** The first wheel under the view: the year wheel of a date picker. */
    private static WheelView firstWheel(View v) {
        if (v instanceof WheelView) {
            return (WheelView) v;
        }
        // The condition checks instanceof on each pass, so a view that is not a group ends the
        // search with null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WheelView found = firstWheel(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hr10_compareCheckUpReportsWithAi() {
        Activity hub = hub();
        hub.findViewById(R.id.img_report).performClick();
        Activity reports = next(hub);
        shows(reports, "记录时间：2026-12-01", "记录时间：2026-11-20");
        Activity result = compareBoth(reports, "记录时间：2026-12-01", "记录时间：2026-11-20", R.id.tv_upload);
        assertTrue(request("/health-records/unscrambleList").body.contains("\"dimension\":\"PHYSICAL\""));
        shows(result, "血压控制良好");
    }

    @Test
    public void hr11_pickAndStartASelfTest() {
        Activity hub = hub();
        hub.findViewById(R.id.tv_health_one).performClick();
        Activity test = next(hub);
        assertEquals(SelfTestActivity.class, test.getClass());
        shows(test, "心血管", "高血压风险自测", "我的健康评估结果   1");
        // The hub passes profile id 11 to the self-test list, as this query shows.
        assertEquals("healthProfileId=11", request("/userSubmission/getUserSubmissionByHealthProfileId").query);
        tap(test, "去自测");
        Intent main = shadowOf(test).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), main.getComponent().getClassName());
        // Idles 600 ms so the started navigation can send its question request before the check.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(request("/health-detection/get-question").query.contains("51"));
    }

    @Test
    public void hr12_reviewSelfTestHistory() {
        Activity hub = hub();
        hub.findViewById(R.id.tv_health_one).performClick();
        Activity test = next(hub);
        shows(test, "我的健康评估结果   1");
        test.findViewById(R.id.tv_self_test_history).performClick();
        Activity history = next(test);
        shows(history, "高血压风险自测", "2026-12-10 10:00");
        tap(history, "高血压风险自测");
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertNotNull(detail);
        // The detail intent's extras carry a URL with the token and submission id 61; the check
        // matches their text, not a named extra.
        assertTrue(String.valueOf(detail.getExtras()), String.valueOf(detail.getExtras()).contains("sTResult?token=test-token&id=61"));
        last(history, R.id.tv_delete).performClick();
        last(history, com.velbera.lib_base.R.id.negativeButton).performClick();
        assertEquals("id=61", request("/userSubmission/deleteUserSubmissionById").query);
    }
}
