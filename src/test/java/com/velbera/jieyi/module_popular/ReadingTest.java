/*
 * Opens reading screens by route after signIn and waits for their content and comments. It then
 * drives the like, follow, comment, reply, share and comment-action controls and checks the
 * request each one produces. Comment rows are found by their text and walked up the parent chain
 * to the row view (id ll_par, or the first long-clickable ancestor) before a long press. Several
 * tests close the comment actions first and then check that the next send is a plain comment, not
 * a reply. Another checks that a failed reply keeps both the typed text and the screen.
 */
package com.velbera.jieyi.module_popular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs C4–C7: reading an article, a patient case, an information page or a video, and commenting. */
public class ReadingTest extends PopularScreens {

    @Test
    public void c4_readDoctorArticleLikeCommentFollow() {
        signIn();
        Activity article = open("/popular/doctor/recommendDetail?token=true&keyId=31");
        waitFor("the article", () -> screen(article).contains("周明"));
        assertTrue(screen(article), screen(article).contains("主任医师"));
        waitFor("the comments", () -> screen(article).contains("讲得很清楚"));

        // The like request carries the article id 31 as a number. The follow request carries the
        // string "9", the same doctor id the share request names as doctorId, so the two bodies
        // use different ids.
        article.findViewById(R.id.tv_like).performClick();
        sent("/service/addScienceLike", "\"id\":31");

        article.findViewById(R.id.tv_follow_doctor).performClick();
        sent("/patient/addFollowPatient", "\"id\":\"9\"");
        waitFor("the followed mark", () -> screen(article).contains("已关注"));

        // Looked up inside rl_bottom, so the comment field of the bottom bar is the one filled.
        EditText comment = article.findViewById(R.id.rl_bottom).findViewById(R.id.tv_comment);
        comment.setText("很有帮助");
        // Calling onEditorAction with IME_ACTION_SEND acts as the keyboard's send key. The body
        // must pair the typed text with the article id under patientId.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent("/service/addLaowuComment", "\"content\":\"很有帮助\",\"patientId\":\"31\"");

        article.findViewById(com.velbera.lib_base.R.id.img_follow).performClick();
        // Opening the share panel and tapping "复制链接" copies the link and also posts the share
        // request checked below.
        tap(article, "复制链接");
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        // The copied link must end in "31&userId=7": the article id, then a user id.
        assertTrue(String.valueOf(clipboard.getPrimaryClip()), clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("31&userId=7"));
        sent("/service/addLaoShare", "\"id\":\"31\"", "\"doctorId\":\"9\"");

        View row = find(article.getWindow().getDecorView(), "讲得很清楚");
        // If no ancestor has id ll_par, the walk climbs to the window root and the cast of its
        // non-View parent throws. A change to the row's id therefore breaks here first.
        while (row.getId() != R.id.ll_par) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        waitFor("the comment's actions", () -> find(article.getWindow().getDecorView(), "复制") != null);
        // A long press on another user's comment must offer "复制" but not "删除".
        assertNull("another user's comment offers 删除", find(article.getWindow().getDecorView(), "删除"));
    }

    @Test
    public void c5_readPatientCaseLikeAndComment() {
        signIn();
        Activity detail = open("/popular/patient/detail?keyId=41&position=0&token=true");
        waitFor("the case", () -> screen(detail).contains("术后三个月复查记录"));
        waitFor("the comments", () -> screen(detail).contains("讲得很清楚"));

        EditText comment = detail.findViewById(R.id.rl_bottom).findViewById(R.id.tv_comment);
        comment.setText("祝早日康复");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent("/patient/savePatient", "\"content\":\"祝早日康复\",\"patientId\":\"41\"");
        TextView replies = detail.findViewById(R.id.rl_bottom).findViewById(R.id.tv_reply);
        // After the comment is sent, the reply counter in the bottom bar must read "2".
        waitFor("the reply count", () -> "2".equals(replies.getText().toString()));

        detail.findViewById(R.id.rl_bottom).findViewById(R.id.tv_like).performClick();
        sent("/patient/addLikePatient", "\"patientId\":\"41\"");
        // A like is followed by a reload of the case. It is counted as the second request to
        // getPatientShare, the first being the initial load.
        waitFor("the case to reload", () -> server.requests().stream()
                .filter(r -> r.path.equals("/college/community/getPatientShare")).count() == 2);
    }

    @Test
    public void aCommentAfterClosingTheCommentActionsIsNotAReply() {
        signIn();
        Activity detail = open("/popular/patient/detail?keyId=41&position=0&token=true");
        waitFor("the comments", () -> screen(detail).contains("讲得很清楚"));
        View row = find(detail.getWindow().getDecorView(), "讲得很清楚");
        while (row.getId() != R.id.ll_par) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        View root = detail.getWindow().getDecorView();
        waitFor("the comment's actions", () -> find(root, "复制") != null);
        View popup = find(root, "复制");
        // Climbs to the BasePopupView that holds the actions so the popup is closed through its
        // own dismiss call.
        while (!(popup instanceof BasePopupView)) {
            popup = (View) popup.getParent();
        }
        ((BasePopupView) popup).dismiss();
        waitFor("the actions to close", () -> find(root, "复制") == null);

        EditText comment = detail.findViewById(R.id.rl_bottom).findViewById(R.id.tv_comment);
        comment.setText("祝早日康复");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // After dismissal the send must still be a plain savePatient comment, which shows that
        // closing the actions left no reply target behind.
        sent("/patient/savePatient", "\"content\":\"祝早日康复\",\"patientId\":\"41\"");
    }

    @Test
    public void c6_readInformationFollowAndComment() {
        signIn();
        Activity info = open("/popular/information/detail?token=true&keyId=51&index=0");
        WebView page = info.findViewById(R.id.wb_id);
        // The page HTML arrives after the detail loads, so the wait is for any loadDataWithBaseURL
        // call before its data is read.
        waitFor("the article page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The HTML must contain the title, the combined date-and-place line and the body
        // paragraph.
        assertTrue(html, html.contains("夏季饮食指南") && html.contains("2024-05-02 上海") && html.contains("<p>多喝水</p>"));
        waitFor("the comments", () -> screen(info).contains("讲得很清楚"));

        TextView follow = info.findViewById(R.id.tv_favorite);
        assertEquals("3", follow.getText().toString());
        follow.performClick();
        sent("/patient/addFollowPatient", "\"type\":6", "\"id\":\"51\"");
        // Following raises the count from 3 to 4. The request carries type 6 and the id as the
        // string "51".
        waitFor("the follow count", () -> "4".equals(follow.getText().toString()));

        EditText comment = info.findViewById(R.id.edit_comment);
        comment.setText("收藏了");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Information comments post type 1 with the id as a string, while the video comment in c7
        // posts type 0 with id 61 as a number.
        sent("/patient/addDiseaseContent", "\"content\":\"收藏了\",\"patientId\":\"51\",\"type\":1");
    }

    @Test
    public void c6_replyThatFailsKeepsTheScreenOpen() {
        signIn();
        Activity info = open("/popular/information/detail?token=true&keyId=51&index=0");
        waitFor("the comments", () -> screen(info).contains("讲得很清楚"));
        View row = find(info.getWindow().getDecorView(), "讲得很清楚");
        while (row.getId() != R.id.ll_par) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Choosing "回复" from the long-press actions turns the next send into a reply to comment
        // 71.
        tap(info, "回复");

        EditText comment = info.findViewById(R.id.edit_comment);
        comment.setText("谢谢");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent("/patient/addDiseaseReply", "\"commentId\":\"71\"", "\"content\":\"谢谢\"");
        // The failure is read from the latest toast's text. Afterwards the typed reply must still
        // be in the field and the comment list still on the screen.
        waitFor("the failure to show", () -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).toString().contains("服务器异常(404)"));
        assertEquals("谢谢", comment.getText().toString());
        assertTrue(screen(info), screen(info).contains("讲得很清楚"));
    }

    @Test
    public void c7_watchVideoFromTheFeedAndComment() {
        signIn();
        // Starts from the community tab of the main screen instead of a route, so the path through
        // the feed tabs is covered.
        Activity nav = communityTab();
        waitFor("the tabs", () -> screen(nav).contains("疾病科普"));
        tap(nav, "疾病科普");
        waitFor("the feed", () -> screen(nav).contains("控糖小课堂"));
        tap(nav, "控糖小课堂");
        Activity video = next(nav);
        // The view count of 121 shows once the video detail has loaded.
        waitFor("the counted view", () -> screen(video).contains("浏览量：121"));
        assertTrue(screen(video), screen(video).contains("控糖小课堂"));
        waitFor("the comments", () -> screen(video).contains("讲得很清楚"));

        EditText comment = video.findViewById(R.id.edit_comment);
        comment.setText("学到了");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent("/patient/addDiseaseContent", "\"content\":\"学到了\",\"patientId\":61,\"type\":0");

        Activity related = open("/popular/video/relatedDetail?id=61");
        waitFor("the related video", () -> screen(related).contains("控糖小课堂"));
        // An empty fragment makes only the path of the request matter.
        sent("/patient/getResultPatientDetailById", "");
    }

    @Test
    public void c7_commentAfterClosingACommentsMenu() {
        signIn();
        Activity related = open("/popular/video/relatedDetail?id=61");
        waitFor("the comments", () -> screen(related).contains("讲得很清楚"));
        View comment = find(related.getWindow().getDecorView(), "讲得很清楚");
        // Climbs from the comment text to its first long-clickable ancestor. This screen's rows
        // are matched by that, not by a row id.
        while (!comment.isLongClickable()) {
            comment = (View) comment.getParent();
        }
        comment.performLongClick();
        // The comment menu is recognised by lib_base's tv_cancel id, and its cancel button closes
        // it.
        waitFor("the comment menu", () -> related.findViewById(com.velbera.lib_base.R.id.tv_cancel) != null);
        related.findViewById(com.velbera.lib_base.R.id.tv_cancel).performClick();

        EditText field = related.findViewById(R.id.edit_comment);
        field.setText("学到了");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        sent("/patient/addDiseaseContent", "\"content\":\"学到了\",\"patientId\":61");
        // Checked against every request made so far: none of them went to the reply endpoint.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/patient/addDiseaseReply")));
    }
}
