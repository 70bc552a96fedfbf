/*
 * Runs job M11 for the doctor account: it signs in, opens the My screen, switches into
 * DoctorWorkActivity and back, and checks the stored role choice, the doctor lookup request, the
 * header counts shown and the return to NavigationActivity.
 */
package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.ui.activity.DoctorWorkActivity;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Test;

/** Job M11, for an account the server marks as a doctor (characterStatus 1). */
public class DoctorRoleJobsTest extends MyJobs {
    @Override
    protected String data() {
        // Selects the data directory the base class reads, so this class gets the doctor account's
        // answers.
        return "src/test/data/my-doctor";
    }

    @Test
    public void m11_switchToDoctorWorkspaceAndBack() {
        signIn();
        Activity home = my();
        View toDoctor = home.findViewById(R.id.rl_switch);
        waitFor("the switch entry", () -> toDoctor.getVisibility() == View.VISIBLE);
        toDoctor.performClick();
        Activity work = next(home);
        assertEquals(DoctorWorkActivity.class, work.getClass());
        // Reads roleChoose from the userInfo preferences; the default 0 makes a missing key fail
        // the check, while 1 marks the doctor side.
        assertEquals(1, SharedPreferencesUtil.getInt(app(), "userInfo", "roleChoose", 0));
        assertEquals("id=7", request("/user/getDoctorUserByID").query);
        waitFor("doctor header", () -> "王医生".equals(text(work, R.id.name)));
        assertEquals("12", text(work, R.id.tv_post_num));
        assertEquals("30", text(work, R.id.tv_follow_num));

        work.findViewById(R.id.rl_switch).performClick();
        // getNextStartedActivity takes the intent off the application's queue; leaving the
        // workspace must start NavigationActivity on page 2 and finish the workspace.
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("page", 0));
        assertTrue(work.isFinishing());
    }
}
