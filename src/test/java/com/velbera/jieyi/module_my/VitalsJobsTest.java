/*
 * Covers the blood pressure and blood sugar screens reached from the health hub's cards: logging,
 * editing, deleting and charting readings. vitals() opens a card and waits for its latest reading.
 * The save and edit screens are driven by picking wheel items by index, and then the request
 * bodies are checked. Three tests collect the errors RxJava cannot deliver. Two check a latest
 * reading without a state and an answer that arrives after the screen has been destroyed, and one
 * checks a sugar edit on a comma-decimal locale.
 */
package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velbera.jieyi.module_my.ui.activity.health.MyHealthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Jobs HR13–HR16: blood pressure and blood sugar, from the health hub's cards. */
public class VitalsJobsTest extends HealthJobs {
    /** MyHealthActivity from the hub card (pressure or sugar), loaded. */
    private Activity vitals(int card, String latest) {
        // Opens the hub, clicks the given card and waits until the screen shows the latest value.
        Activity hub = hub();
        hub.findViewById(card).performClick();
        Activity health = next(hub);
        shows(health, latest);
        return health;
    }

    /**
     * Items are chosen by index, not by value. For the pressure wheels index 134 gives 135 and 84
     * gives 85, so the value is the index plus one.
     */
    private static void wheel(Activity a, int id, int item) {
        ((WheelView) a.findViewById(id)).setCurrentItem(item);
    }

    /** The day the save screen shows. */
    private static String day(Activity a) {
        // The day is read as shown, for example 2024/12/14, which is compared directly with the
        // request's date.
        return ((TextView) a.findViewById(R.id.tv_choose_day)).getText().toString();
    }

    /** The chart's data set with this label, as the screen handed it over. */
    private LineDataSet chartSet(Activity log, String label) {
        // The chart's data is polled, because it is set only after the screen's answer arrives.
        LineChart chart = log.findViewById(R.id.lineChart);
        waitFor("chart data", () -> chart.getData() != null);
        for (ILineDataSet set : chart.getData().getDataSets()) {
            // Every data set is cast to LineDataSet, and the first one whose label matches is
            // returned.
            if (label.equals(((LineDataSet) set).getLabel())) {
                return (LineDataSet) set;
            }
        }
        // An unknown label fails the test instead of returning null.
        throw new AssertionError("no data set " + label);
    }

    @Test
    public void hr13_logAndEditABloodPressureReading() {
        Activity health = vitals(R.id.ll_blood_pressures, "128");
        health.findViewById(R.id.img_add_log).performClick();
        Activity save = next(health);
        // Index 134 gives 135 for systolic and index 84 gives 85 for diastolic, as the body check
        // below expects.
        wheel(save, R.id.wv_height, 134);
        wheel(save, R.id.wv_low, 84);
        save.findViewById(R.id.tv_confirm).performClick();
        String body = request("/health/saveBloodHealthNew").body;
        assertTrue(body, body.contains("\"profileId\":\"p11\"") && body.contains("\"sysBloodPressure\":\"135\"")
                && body.contains("\"diaBloodPressure\":\"85\""));
        // The save screen has to close after saving before the log is opened from the health
        // screen.
        waitFor("saved", save::isFinishing);

        health.findViewById(R.id.rl_pressure_log).performClick();
        Activity log = next(health);
        shows(log, "120/80");
        // Tapping the 120/80 row opens the edit screen for that reading. Only systolic changes, to
        // 140, so diastolic 80, time 08:00 and date 2024/12/14 must be sent unchanged.
        tap(log, "120/80");
        Activity edit = next(log);
        assertEquals("2024/12/14", day(edit));
        wheel(edit, R.id.wv_height, 139);
        edit.findViewById(R.id.tv_confirm).performClick();
        body = request("/health/updateBloodHealthNew").body;
        assertTrue(body, body.contains("\"id\":71") && body.contains("\"sysBloodPressure\":\"140\"") && body.contains("\"diaBloodPressure\":\"80\"")
                && body.contains("\"measuringTime\":\"08:00\"") && body.contains("\"date\":\"2024/12/14\""));
    }

    @Test
    public void hr14_seeBloodPressureLogAndChart() {
        Activity health = vitals(R.id.ll_blood_pressures, "128");
        shows(health, "82");
        waitFor("log row", () -> health.findViewById(R.id.rl_pressure_log).getHeight() > 0);
        health.findViewById(R.id.rl_pressure_log).performClick();
        Activity log = next(health);
        shows(log, "120/80", "12-14 08:00");
        // The regex keeps only the profileId value from the body, so the chart request has to be
        // made for p11.
        assertEquals("p11", request("/health/getBloodchartNew").body.replaceAll(".*\"profileId\":\"(\\w+)\".*", "$1"));
        // The delta of 0 requires exact values: 120 in the first entry of the height set and 80 in
        // the first entry of the low set.
        assertEquals(120f, chartSet(log, "height").getEntryForIndex(0).getY(), 0);
        assertEquals(80f, chartSet(log, "low").getEntryForIndex(0).getY(), 0);
        last(log, R.id.img_delete).performClick();
        last(log, com.velbera.lib_base.R.id.negativeButton).performClick();
        assertTrue(request("/health/deleteBloodHealthNew").body.contains("\"id\":71"));
    }

    @Test
    public void hr14_aLatestReadingWithoutAStateKeepsTheAppRunning() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list instead of the thread's uncaught-exception
        // handler, so the test can assert that there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            vitals(R.id.ll_blood_pressures, "128");
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Resetting in finally stops the handler from leaking into later tests when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void hr15_logABloodSugarReadingWithItsMealSlot() {
        Activity health = vitals(R.id.ll_blood_sugar, "5.6");
        health.findViewById(R.id.img_add_log).performClick();
        Activity save = next(health);
        // The save screen offers the meal slots.
        shows(save, "空腹", "早餐后");
        // Opening the day picker and confirming keeps the shown day, and that day must then appear
        // as the body's date.
        save.findViewById(R.id.tv_choose_day).performClick();
        assertTrue("day picker", last(save, com.velbera.lib_base.R.id.wv_day).isShown());
        last(save, com.velbera.lib_base.R.id.tv_confirm).performClick();
        tap(save, "空腹");
        // The whole-number wheel gives its index plus one (6 gives 7) and the decimal wheel gives
        // tenths (5 gives .5), which makes 7.5. The sugar value is sent as a number, under the
        // diaBloodPressure key.
        wheel(save, R.id.wv_sugar_int, 6);
        wheel(save, R.id.wv_sugar_double, 5);
        save.findViewById(R.id.tv_confirm).performClick();
        String body = request("/health/saveSugarHealthNew").body;
        assertTrue(body, body.contains("\"profileId\":\"p11\"") && body.contains("\"meals\":\"空腹\"")
                && body.contains("\"diaBloodPressure\":7.5") && body.contains("\"date\":\"" + day(save) + "\""));
        waitFor("saved", save::isFinishing);

        health.findViewById(R.id.rl_sugar_log).performClick();
        Activity log = next(health);
        shows(log, "9.4");
        tap(log, "9.4");
        Activity edit = next(log);
        assertEquals("2024/12/14", day(edit));
        // Confirming the edit without changes must send the stored 9.4 back for id 81.
        edit.findViewById(R.id.tv_confirm).performClick();
        body = request("/health/updateSugarHealthNew").body;
        assertTrue(body, body.contains("\"id\":81") && body.contains("\"diaBloodPressure\":9.4"));
    }

    @Test
    public void aBloodSugarReadingIsEditedOnADeviceWithCommaDecimals() {
        Locale locale = Locale.getDefault();
        // German formats decimals with a comma; the body must still carry 9.4 with a dot, and the
        // locale is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity health = vitals(R.id.ll_blood_sugar, "5.6");
            health.findViewById(R.id.rl_sugar_log).performClick();
            Activity log = next(health);
            shows(log, "9.4");
            tap(log, "9.4");
            next(log).findViewById(R.id.tv_confirm).performClick();
            String body = request("/health/updateSugarHealthNew").body;
            assertTrue(body, body.contains("\"id\":81") && body.contains("\"diaBloodPressure\":9.4"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void hr16_seeBloodSugarLogAndChart() {
        Activity health = vitals(R.id.ll_blood_sugar, "5.6");
        waitFor("log row", () -> health.findViewById(R.id.rl_sugar_log).getHeight() > 0);
        health.findViewById(R.id.rl_sugar_log).performClick();
        Activity log = next(health);
        // Each sugar log row shows the reading, its meal slot and its time.
        shows(log, "9.4", "早餐后", "12-14 09:00");
        assertEquals(9.4f, chartSet(log, "sugar").getEntryForIndex(0).getY(), 0);
        last(log, R.id.img_delete).performClick();
        last(log, com.velbera.lib_base.R.id.negativeButton).performClick();
        assertTrue(request("/health/deleteSugarHealthNew").body.contains("\"id\":81"));
    }

    @Test
    public void hr16_leavingBeforeTheSugarAnswerKeepsTheAppRunning() {
        // The hub opens before the scheduler is swapped, so its own loading runs normally.
        Activity hub = hub();
        // Answers wait until the screen is gone.
        List<Runnable> answers = new CopyOnWriteArrayList<>();
        List<Throwable> crashes = new ArrayList<>();
        // Every main-thread delivery becomes a runnable queued in answers and runs only when
        // called below. The list is copy-on-write because it is added to from worker threads while
        // waitFor reads it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(answers::add));
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            server.clearRequests();
            hub.findViewById(R.id.ll_blood_sugar).performClick();
            // A controller is built on the intent the hub started, so that the screen can be
            // destroyed by hand.
            ActivityController<MyHealthActivity> health = Robolectric.buildActivity(MyHealthActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
            request("/health/getSugarUserNew");
            // Waits for at least as many queued answers as requests made since the log was
            // cleared.
            waitFor("answers", () -> answers.size() >= server.requests().size());
            health.pause().stop().destroy();
            // The answers run only once the screen is destroyed, and any error they raise lands in
            // crashes.
            answers.forEach(Runnable::run);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxAndroidPlugins.reset();
            RxJavaPlugins.reset();
        }
    }
}
