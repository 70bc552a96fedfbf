/*
 * Drives the list screens that open from route strings under Robolectric. Each job opens a route,
 * waits for list content, taps a row and checks the next screen and the request it expects. Taps
 * go through PopularScreens.tap, which climbs from the matched text view to its nearest ancestor
 * with a click listener. The last two tests build a CustomTagTextView directly in a bare Activity.
 * They use the local shows helper, which counts a text only once its view has a width, to check
 * that the title is laid out and can be replaced.
 */
package com.velbera.jieyi.module_popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velbera.lib_base.customviews.textview.CustomTagTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs C9–C13: the lists reached through server links (video, information, live, conference, news, doctors). */
public class ListsTest extends PopularScreens {

    @Test
    public void c9_browseVideoAndInformationLists() {
        // The route's query carries the title bar text, and the title from it must appear on the
        // screen next to the first video row.
        Activity videos = open("/popular/video?titleBarText=近期上新");
        waitFor("the recent videos", () -> screen(videos).contains("高血压用药误区"));
        // The screen text is passed as the assertion message, so a failure prints what actually
        // showed.
        assertTrue(screen(videos), screen(videos).contains("近期上新") && screen(videos).contains("3分钟"));
        tap(videos, "高血压用药误区");
        Activity video = next(videos);
        waitFor("the video", () -> screen(video).contains("三分钟讲清"));
        // The detail request must carry the id of the tapped video as the string "81".
        sent("/college/video/getById", "\"videoId\":\"81\"");

        // A second route in the same test. The search key from its query must come back as the
        // keyword in the articles request body.
        Activity news = open("/popular/information?searchKey=饮食&titleName=资讯");
        waitFor("the articles", () -> screen(news).contains("夏季饮食指南"));
        assertTrue(screen(news), screen(news).contains("2024-05-02"));
        sent("/college/getConsultingArticles", "\"keyword\":\"饮食\"");
    }

    @Test
    public void c10_watchLiveStreamsAndPlaybacks() {
        Activity live = open("/popular/liveVideo");
        waitFor("the playbacks", () -> screen(live).contains("胰岛素使用回放"));
        // The list must show both the running live room and its playback section before a playback
        // row is tapped.
        assertTrue(screen(live), screen(live).contains("直播中") && screen(live).contains("糖友直播间"));
        assertTrue(screen(live), screen(live).contains("回放"));

        tap(live, "胰岛素使用回放");
        Activity video = next(live);
        // Waiting on the play count shows that the playback detail has loaded, not just that the
        // activity started.
        waitFor("the playback", () -> screen(video).contains("播放：46"));
        assertTrue(screen(video), screen(video).contains("胰岛素使用回放"));
    }

    @Test
    public void c11_watchConferencePlaybackAndReadNotice() {
        Activity conference = open("/conference/live");
        // Both this tap and the notice tap below land on the same conference activity, which stays
        // reachable after the playback screen has opened on top of it.
        tap(conference, "糖尿病年会回放");
        assertTrue(screen(conference), screen(conference).contains("120人参与"));
        Activity playback = next(conference);
        waitFor("the playback", () -> screen(playback).contains("糖尿病年会全程"));
        sent("/college/meeting/getPlaybackById", "\"playbackId\":\"101\"");

        // Switching to the notice tab and tapping a meeting opens a notice screen whose city and
        // date lines are built from the meeting data.
        tap(conference, "会议通知");
        tap(conference, "欧洲心脏病学会年会");
        Activity notice = next(conference);
        assertTrue(screen(notice), screen(notice).contains("城市：巴黎"));
        assertTrue(screen(notice), screen(notice).contains("时间：2024-05-02至2024-05-04"));
    }

    @Test
    public void c12_readHealthCollegeNews() {
        Activity college = open("/harvard/online");
        // The health-college cards live in a ViewPager whose children appear only after loading.
        // So the wait is on the child count, and child 0 is clicked directly as the first card.
        ViewPager pages = college.findViewById(R.id.viewPager);
        waitFor("the cards", () -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Activity news = next(college);
        tap(news, "睡眠与记忆");
        sent("/harvard/getNewsBySource", "\"source\":\"Harvard\"");
        Activity details = next(news);
        WebView page = details.findViewById(R.id.wb_id);
        // The article body is HTML loaded into the WebView, not a TextView. It is read back from
        // the shadow's record of the last loadDataWithBaseURL call.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("睡眠与记忆") && html.contains("<p>每晚七小时</p>"));
    }

    @Test
    public void aTaggedTitleShowsItsText() {
        // setup() runs the builder's lifecycle, so the view set below is laid out in a live window
        // and can gain a width.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTagTextView title = new CustomTagTextView(activity, null, null, "夏季饮食指南");
        activity.setContentView(title);
        waitFor("the title to show", () -> shows(title, "夏季饮食指南"));
    }

    @Test
    public void aShownTaggedTitleTakesNewText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTagTextView title = new CustomTagTextView(activity, null, null, "夏季饮食指南");
        activity.setContentView(title);
        waitFor("the title to show", () -> shows(title, "夏季饮食指南"));
        // Replacing the text on an already shown title must show the new text.
        title.setTagAndText(null, null, "控糖小课堂");
        waitFor("the new title", () -> shows(title, "控糖小课堂"));
        // One child after the replacement shows the view swapped its content instead of adding a
        // second child.
        assertEquals(1, title.getChildCount());
    }

    @Test
    public void c13_browseRenownedDoctors() {
        Activity hall = open("/community/doctors");
        tap(hall, "陈立");
        // The row's hospital text is checked on the list before the tap's detail screen is
        // fetched.
        assertTrue(screen(hall), screen(hall).contains("协和医院"));
        Activity doctor = next(hall);
        assertTrue(screen(doctor), screen(doctor).contains("糖尿病足"));
        assertTrue(screen(doctor), screen(doctor).contains("主任医师"));
    }

    /** Whether a laid-out text view under the view shows exactly this text. */
    private static boolean shows(View view, String text) {
        // A depth-first search. A TextView matches only on exactly equal text and a width above
        // zero, so a view not yet laid out (width 0) does not count as shown.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text) && view.getWidth() > 0;
        }
        // A group returns true at its first child that matches. Its remaining children are not
        // visited.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Any other view type, or a group with no match, gives false.
        return false;
    }
}
