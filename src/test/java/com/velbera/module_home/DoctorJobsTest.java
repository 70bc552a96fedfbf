package com.velbera.module_home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import org.junit.Test;

public class DoctorJobsTest extends Jobs {
    private static final int L_LIST = com.velbera.lib_base.R.id.recycleView;

    @Override
    protected String data() {
        return "src/test/data/doctors";
    }

    private Activity findDoctor() {
        Activity find = fromHome(R.id.ivDoctor);
        waitFor("doctors", () -> screen(find).contains("张三医生"));
        return find;
    }

    /** Taps the first doctor in the list and sets up its page. */
    private Activity doctor(Activity find) {
        row(find.findViewById(R.id.customRefreshRecyclerView), 0).performClick();
        Activity page = next(find);
        waitFor("doctor page", () -> screen(page).contains("从医三十年"));
        return page;
    }

    @Test
    public void d1_browseAndFilterDoctors() {
        Activity find = findDoctor();
        assertTrue(request("/patient/addHomeLog").body.contains("找医生"));
        request("/departmentStd/getDepartmentStdList");
        fresh();
        find.findViewById(com.velbera.lib_base.R.id.tv_department).performClick();
        row(find.findViewById(L_LIST), 1).performClick();
        find.findViewById(com.velbera.lib_base.R.id.tv_sure).performClick();
        assertTrue(request("/commonQuery/commonFindDoctor").body.contains("\"departmentId\":\"21\""));
        assertTrue(screen(find).contains("心内科"));
    }

    @Test
    public void d2_searchDoctorsByKeyword() {
        Activity find = findDoctor();
        find.findViewById(com.velbera.lib_base.R.id.et_content).performClick();
        Activity search = next(find);
        EditText box = ((CustomSearchBox) search.findViewById(com.velbera.lib_base.R.id.customSearchBox)).getEditText();
        box.setText("张三");
        fresh();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = next(search);
        assertTrue(request("/deepSeekSplit/understandUserInputAndRelated").body.contains("张三"));
        String body = request("/commonQuery/commonFindDoctor").body;
        assertTrue(body, body.contains("\"doctorName\":\"张三\"") && body.contains("fuzzyMatch"));
        waitFor("results", () -> screen(result).contains("张三医生"));
    }

    @Test
    public void d5_doctorStandardPageAndFollow() {
        signIn();
        SharedPreferencesUtil.saveBoolean(app(), "userInfo", "sysModel", false);
        Activity page = doctor(findDoctor());
        assertTrue(screen(page).contains("第一人民医院"));
        page.findViewById(R.id.tv_follow).performClick();
        String body = request("/patient/addFollowPatient").body;
        assertTrue(body, body.contains("\"id\":\"11\""));
        waitFor("followed", () -> screen(page).contains("已关注"));
    }

    @Test
    public void d6_doctorMajorPageScheduleAndSimilar() {
        signIn();
        Activity page = doctor(findDoctor());
        waitFor("schedule", () -> screen(page).contains("专家门诊"));
        waitFor("comments", () -> screen(page).contains("医生很耐心"));
        assertTrue(screen(page).contains("本院同科室"));
        assertTrue(request("/patient/getDoctorAppointmentTime").body.contains("11"));
    }

    @Test
    public void d7_commentOnDoctor() {
        signIn();
        Activity page = doctor(findDoctor());
        EditText comment = page.findViewById(R.id.edit_comment);
        comment.setText("讲解很清楚");
        fresh();
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String body = request("/doctor/addDoctorComment").body;
        assertTrue(body, body.contains("讲解很清楚") && body.contains("\"patientId\":\"11\""));
        request("/doctor/getDoctorComment");
    }
}
