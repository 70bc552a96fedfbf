/*
 * Runs jobs RB1–RB5: listing and deleting medication reminders, creating one from the reminder
 * list or from the health hub, and listing, deleting and adding drug box entries. fillReminder
 * drives the one reminder form through the drug search screen and the wheel pickers, and
 * sentReminder checks the JSON body that form posts, so both reminder-creating tests share the
 * same expectations. Each test ends by checking the body or query of the request the app sent.
 */
package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velbera.jieyi.module_my.ui.activity.drug.AddDrugRemindActivity;
import com.velbera.jieyi.module_my.ui.activity.drug.box.AddDrugRemarkActivity;

import org.junit.Test;

import java.time.LocalDate;

/** Jobs RB1–RB5: medication reminders and the drug box. */
public class DrugReminderJobsTest extends HealthJobs {
    /** Fills a reminder form on screen a: picks the drug from DrugListActivity, continuous, from tomorrow, twice a day. */
    private void fillReminder(Activity a) {
        last(a, R.id.tv_drug_name).performClick();
        Activity list = next(a);
        type(list, com.velbera.lib_base.R.id.et_content, "阿司匹林");
        // Clearing just before the search tap drops the requests made while the list was opening,
        // so the check below looks at the search this tap sends.
        server.clearRequests();
        list.findViewById(com.velbera.lib_base.R.id.tv_search).performClick();
        // the list's own first search (no keywords) may reach the stand-in after the clear
        sent("/medtools/searchNewCgyy", "\"keywords\":\"阿司匹林\"");
        shows(list, "阿司匹林肠溶片");
        tap(list, "阿司匹林肠溶片");
        // Choosing a result finishes the list and returns the drug to form a.
        assertTrue(list.isFinishing());
        last(a, R.id.tv_drug_remind).performClick();
        pick(a, 0);
        last(a, R.id.tv_start_time).performClick();
        // The start date picker is confirmed without turning it, and the check below expects
        // tomorrow in its place.
        tap(a, "确定");
        last(a, R.id.tv_drug_case).performClick();
        // Item 1 of the frequency wheel gives twice a day, which matches dosage 2 and the two
        // entries of timeList in sentReminder.
        pick(a, 1);
        shows(a, "阿司匹林肠溶片", "持续用药", "每天2次", LocalDate.now().plusDays(1).toString());
        last(a, R.id.tv_add_drug).performClick();
    }

    private static void sentReminder(String body) {
        // The start date is built from LocalDate.now().plusDays(1), so the expected body follows
        // the day the test runs; all six fragments must be present, and the body is the failure
        // message.
        assertTrue(body, body.contains("\"dosage\":2") && body.contains("\"drugId\":\"61\"") && body.contains("\"reminderMethod\":1")
                && body.contains("\"userId\":7") && body.contains("\"timeList\":[\"00:01\",\"00:02\"]")
                && body.contains("\"startDate\":\"" + LocalDate.now().plusDays(1) + "\""));
    }

    @Test
    public void rb1_listRemindersAndDeleteOne() {
        Activity list = fromMy(R.id.rl_drug_remind);
        shows(list, "阿司匹林肠溶片", "08:00");
        sideBySide(last(list, R.id.rv_time));
        last(list, R.id.img_delete).performClick();
        // The delete request follows this tap, so in this dialog negativeButton carries the
        // confirm action.
        last(list, com.velbera.lib_base.R.id.negativeButton).performClick();
        // Reminder 31 is the one listed from the data; its id goes in the query string, not a
        // body.
        assertEquals("id=31", request("/medReminder/deleteMedReminder").query);
    }

    @Test
    public void rb2_createAReminder() {
        Activity list = fromMy(R.id.rl_drug_remind);
        list.findViewById(R.id.tv_add_drug_remind).performClick();
        Activity add = next(list);
        assertEquals(AddDrugRemindActivity.class, add.getClass());
        fillReminder(add);
        sentReminder(request("/medReminder/creatMedReminder").body);
        // The saved popup appears only after the create request; tapping its confirm finishes the
        // add screen.
        waitFor("the saved popup", () -> add.findViewById(R.id.tv_confirm) != null);
        last(add, R.id.tv_confirm).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void rb3_addAReminderFromTheHub() {
        Activity hub = hub();
        hub.findViewById(R.id.rl_add_drug_remind).performClick();
        // From the hub the form opens as a popup on the hub itself, not as a new activity, so
        // fillReminder works on hub.
        shows(hub, "本人(张三)");
        fillReminder(hub);
        sentReminder(request("/medReminder/creatMedReminder").body);
    }

    @Test
    public void rb4_drugBoxListAndDelete() {
        Activity box = fromMy(R.id.rl_drug_box);
        shows(box, "布洛芬缓释胶囊", "有效期至：2027-05-01", "备注：饭后服用");
        last(box, R.id.img_delete).performClick();
        last(box, com.velbera.lib_base.R.id.negativeButton).performClick();
        assertEquals("id=41", request("/medReminder/deleteMedicineBoxInfo").query);
    }

    @Test
    public void rb5_addADrugToTheBox() {
        signIn();
        // Opening by route with name, specs, drugId and endTime in the query prefills the screen
        // without a search.
        Activity add = open("/my/drug/addDrug?name=布洛芬缓释胶囊&specs=0.3g&drugId=D9&endTime=2027-05-01");
        assertEquals(AddDrugRemarkActivity.class, add.getClass());
        shows(add, "布洛芬缓释胶囊", "规格：0.3g", "2027-05-01", "父母", "感冒发烧");
        // These two chips and item 1 of the wheel below set the codes the body check expects:
        // userOfMedicine 2, medicationType 3 and drugType 2.
        tap(add, "父母");
        tap(add, "感冒发烧");
        add.findViewById(R.id.tv_drug_eat_type).performClick();
        pick(add, 1);
        type(add, R.id.edit_drug_remark, "饭后服用");
        add.findViewById(R.id.tv_add_drug).performClick();
        String body = request("/medicine-box/save").body;
        assertTrue(body, body.contains("\"userOfMedicine\":2") && body.contains("\"medicationType\":3") && body.contains("\"drugType\":2")
                && body.contains("\"remark\":\"饭后服用\"") && body.contains("\"medicineId\":\"D9\"") && body.contains("\"expirationDate\":\"2027-05-01\""));
    }
}
