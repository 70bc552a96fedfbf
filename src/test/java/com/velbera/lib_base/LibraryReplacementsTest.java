/*
 * Checks the picker, popup, permission and tab-indicator replacements through real app screens
 * under Robolectric. Two local helpers do the view work: all collects visible views of one type
 * depth first, and tap clicks the first visible TextView whose text matches. Tests drive the drug
 * screen's date wheels and option popup, the nearby-hospitals screen after location is refused,
 * and the health screen's pager with its title views.
 */
package com.velbera.lib_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.velbera.jieyi.AppTest;
import com.velbera.jieyi.module_my.ui.activity.health.MyHealthActivity;
import com.velbera.lib_base.weight.PagerTitleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The picker, permission and indicator replacements at work in the project's screens. */
public class LibraryReplacementsTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/base";
    }

    /**
     * Appends to out and returns it, so callers can pass a new list inline. Visibility is checked
     * only on the matched view itself: a hidden group's children are still walked, so a visible
     * view inside a GONE parent is collected.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Clicks the first match in tree order and ignores any later duplicates. contentEquals
     * compares against any CharSequence, so styled text matches too.
     */
    private static void tap(Activity a, String text) {
        for (TextView v : all(a.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.contentEquals(v.getText())) {
                v.performClick();
                return;
            }
        }
        // With no match, it fails and lists the screen's text to show what was there.
        throw new AssertionError("no " + text + " on " + screen(a));
    }

    @Test
    public void theDrugsEndDateComesFromTheTimePicker() {
        signIn();
        Activity add = open("/my/drug/addDrug?name=布洛芬缓释胶囊&drugId=D9");
        TextView end = add.findViewById(com.velbera.jieyi.module_my.R.id.tv_drug_end_time);
        end.performClick();
        List<WheelView> wheels = all(add.getWindow().getDecorView(), WheelView.class, new ArrayList<>());
        // The wheels are taken in tree order as year, month and day.
        assertEquals("year, month and day", 3, wheels.size());
        // Moves the year wheel one item on from where it started.
        wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() + 1);
        tap(add, "确定");
        // The expected result is today plus two years, so the year wheel must start one year ahead
        // of today with month and day unchanged.
        assertEquals(LocalDate.now().plusYears(2).toString(), end.getText().toString());
        // Confirming must close the picker, leaving no visible wheel.
        assertTrue(all(add.getWindow().getDecorView(), WheelView.class, new ArrayList<>()).isEmpty());
    }

    @Test
    public void aPopupShowsOverTheScreenAndCloses() {
        signIn();
        Activity add = open("/my/drug/addDrug?name=布洛芬缓释胶囊&drugId=D9");
        TextView eat = add.findViewById(com.velbera.jieyi.module_my.R.id.tv_drug_eat_type);
        String before = eat.getText().toString();
        eat.performClick();
        // The popup's views are looked up through the activity, so their presence by id shows the
        // popup is open.
        waitFor("popup", () -> add.findViewById(R.id.wv_drug_type) != null);
        add.findViewById(R.id.tv_cancel).performClick();
        waitFor("closed", () -> add.findViewById(R.id.wv_drug_type) == null);
        // Cancelling must leave the earlier text untouched.
        assertEquals(before, eat.getText().toString());
        eat.performClick();
        waitFor("popup", () -> add.findViewById(R.id.wv_drug_type) != null);
        WheelView wheel = add.findViewById(R.id.wv_drug_type);
        wheel.setCurrentItem(2);
        add.findViewById(R.id.tv_confirm).performClick();
        waitFor("closed", () -> add.findViewById(R.id.wv_drug_type) == null);
        // Confirming must copy item 2 of the wheel's adapter into the text view.
        assertEquals(wheel.getAdapter().getItem(2), eat.getText().toString());
    }

    @Test
    public void refusedLocationFallsBackToTheDefaultPlace() {
        Activity near = open("/home/nearbyHospitals");
        waitFor("permission asked", () -> shadowOf(near).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(near).getLastRequestedPermission();
        // The request must include fine location, and both answered entries are refused.
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        near.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor("refusal dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("需要开启定位权限"));
        // The positive button of the refusal dialog goes on without location.
        dialog.findViewById(R.id.positiveButton).performClick();
        String body = request("/doctor/searchHospital2").body;
        // The hospital search body must then carry a default latitude starting with 39.9, and the
        // list must fill from that search.
        assertTrue(body, body.contains("\"myLatitude\":\"39.9"));
        waitFor("hospitals", () -> screen(near).contains("第一人民医院"));
    }

    @Test
    public void theTabBarFollowsThePager() {
        // Started with type 1, the health screen opens on its second page, so the second title is
        // the one marked.
        Activity health = start(new Intent(app(), MyHealthActivity.class).putExtra("type", 1));
        ViewPager pager = health.findViewById(com.velbera.jieyi.module_my.R.id.viewPager1);
        List<PagerTitleView> titles = all(health.findViewById(com.velbera.jieyi.module_my.R.id.magic_indicator),
                PagerTitleView.class, new ArrayList<>());
        assertEquals(2, titles.size());
        int black = health.getColor(R.color.black);
        // A selected title is recognised by black text, and each check compares both titles at
        // once.
        assertEquals("the tab of the starting page is marked", List.of(false, true), List.of(titles.get(0).getCurrentTextColor() == black, titles.get(1).getCurrentTextColor() == black));
        titles.get(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(List.of(true, false), List.of(titles.get(0).getCurrentTextColor() == black, titles.get(1).getCurrentTextColor() == black));
        // Turning the pager directly, without a tap, must move the mark back to the second title.
        pager.setCurrentItem(1);
        assertEquals(List.of(false, true), List.of(titles.get(0).getCurrentTextColor() == black, titles.get(1).getCurrentTextColor() == black));
    }
}
