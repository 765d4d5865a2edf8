/*
 * Drives the bet detail screen and the screens it opens, including join, check join, comment,
 * upload proof, judge, result and picture viewer, as real activities under Robolectric. Each test
 * first signs in an owner to create a bet, then signs in or switches to another user, because what
 * the detail shows and allows depends on who is signed in. Each test then checks both the views
 * and the rows the server's store holds. The helpers bet, open, rows, toast and pick are shared by
 * the tests. Any direct read or change of the store's lists takes the store's monitor, the same
 * lock rows takes.
 */
package com.ralvatro.dudu.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevia.album.CameraPhotoUtils;
import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.WebViewActivity;
import com.ralvatro.dudu.activity.home.CheckJoinActivity;
import com.ralvatro.dudu.activity.home.CommentBetActivity;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.activity.home.GoalResultActivity;
import com.ralvatro.dudu.activity.home.InviteResultActivity;
import com.ralvatro.dudu.activity.home.JoinGoalActivity;
import com.ralvatro.dudu.activity.home.JudgeBetActivity;
import com.ralvatro.dudu.activity.home.LookAtPicActivity;
import com.ralvatro.dudu.activity.home.MyParticipantListActivity;
import com.ralvatro.dudu.activity.home.ResultDetailActivity;
import com.ralvatro.dudu.activity.home.UploadVerifyPicActivity;
import com.ralvatro.dudu.activity.mine.OtherCenterActivity;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.CommentBean;
import com.ralvatro.dudu.common.AppConfig;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BetApi;
import server.Server;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A bet's detail and what is done on it, by two users, against the stand-in server. */
public class DetailTest extends AppTest {

    /** A bet of the owner's, made through the server, whose deadline is the given ms from now. */
    static String bet(Store.User owner, long fromNow, String... pics) {
        // Every bet gets the same description, which the header test and the judge list test later
        // match as text. A negative fromNow puts the deadline in the past, which the judging tests
        // use to get a bet that is already being judged.
        return bet(owner, "每天跑步五公里", fromNow, pics);
    }

    /** The signed-in user's view of the bet, as the detail shows it. */
    static GoalDetailActivity open(String betId) {
        // The id travels as the "key_bet_id" extra. The detail fills currentBet only after its
        // request answers, so callers may read its views only once this returns.
        GoalDetailActivity detail = start(GoalDetailActivity.class, new Intent().putExtra("key_bet_id", betId));
        waitFor(() -> detail.currentBet != null);
        return detail;
    }

    /** The server's rows of a list that name the bet. */
    static List<JsonObject> rows(List<JsonObject> list, String betId) {
        List<JsonObject> found = new ArrayList<>();
        // The store's lists are read under its own monitor so that the loop does not walk a list
        // while it changes.
        synchronized (store()) {
            for (JsonObject row : list) {
                // Rows name the bet under either "betId" (participants, applications) or "betid"
                // (proofs), so both keys are checked. A row matching both is still added once. A
                // null betId would throw here.
                if (betId.equals(Server.str(row, "betId")) || betId.equals(Server.str(row, "betid"))) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    static String toast() {
        // Returns the text of the most recent toast, so a check against it can pass on a toast
        // shown by an earlier step if no newer one came.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void openBetShowsHeaderAndThreeTabs() {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, 3600_000);
        signIn("小美");
        GoalDetailActivity detail = open(betId);
        // A freshly made bet seen by someone else shows the owner's name, zero proofs, zero
        // comments, zero participants, and the join label on btn_pk.
        assertEquals("阿强", text(detail, R.id.tv_nickname));
        assertEquals("一顿饭", text(detail, R.id.tv_wager));
        assertEquals("每天跑步五公里", text(detail, R.id.tv_description));
        assertEquals("图证0", text(detail, R.id.btn_proof));
        assertEquals("评论0", text(detail, R.id.btn_comment));
        assertTrue(text(detail, R.id.goalsurvey_status).contains("Du约进行中"));
        assertEquals("参与人 0", text(detail, R.id.goalsurvey_participants_count));
        assertEquals("和Ta打Du", text(detail, R.id.btn_pk));

        click(detail, R.id.btn_attention);
        // The follow button's label changes only after the server's answer sets isAttention to
        // "1". The store then holds exactly one follow row for the bet.
        waitFor(() -> "1".equals(detail.currentBet.getIsAttention()));
        assertEquals("已关注", text(detail, R.id.btn_attention));
        assertEquals(1, rows(store().follows, betId).size());
    }

    @Test
    public void moreMenuReportsOrDeletes() {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, 3600_000);
        signIn("小美");
        GoalDetailActivity detail = open(betId);
        click(detail, R.id.iv_navbar_option);
        View menu = popup();
        // A viewer who does not own the bet gets the menu with delete hidden, so complaining is
        // the only action.
        assertEquals(View.GONE, menu.findViewById(R.id.button_delete).getVisibility());
        menu.findViewById(R.id.button_complain).performClick();
        waitFor(() -> "举报成功！".equals(toast()));
        assertEquals(1, rows(store().complaints, betId).size());

        // Switching to the owner and opening again shows delete. Using it finishes the screen and
        // removes the bet's row from the store.
        as(owner);
        GoalDetailActivity own = open(betId);
        click(own, R.id.iv_navbar_option);
        click(popup(), R.id.button_delete);
        waitFor(own::isFinishing);
        assertTrue(rows(store().bets, betId).isEmpty());
    }

    @Test
    public void commentsPageAndPullToRefresh() {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, 3600_000);
        // Eleven comments are one more than fit on the first page, so a second page must be
        // fetched.
        for (int i = 1; i <= 11; i++) {
            comment(betId, owner, "第" + i + "条");
        }
        // The "key_comment" extra of 2 opens the detail straight on the comment list.
        GoalDetailActivity detail = start(GoalDetailActivity.class, new Intent().putExtra("key_bet_id", betId).putExtra("key_comment", 2));
        ListView list = detail.findViewById(R.id.fragment_comment_list_listview);
        waitFor(() -> list.getAdapter().getCount() > 1);
        // Selecting the tenth row brings the end of the list into view, which is what makes it ask
        // for the next page.
        list.setSelection(9);
        // the second page, and the footer
        waitFor(() -> list.getAdapter().getCount() == 12);
        // This comment is added after both pages are loaded, so it can only appear through a
        // refresh.
        comment(betId, owner, "新的一条");
        list.setSelection(0);
        advance(1000);
        // a pull from the top of the list down
        View pull = detail.findViewById(R.id.scrollView);
        int[] at = new int[2];
        pull.getLocationInWindow(at);
        // The touch y is the list's top, measured relative to the scroll view and 5 px inside it.
        // For example, a scroll view at 80 and a list at 200 give y = -80 + 200 + 5 = 125.
        int y = -at[1];
        list.getLocationInWindow(at);
        y += at[1] + 5;
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of 60 px each, 10 ms apart, drag the finger 600 px down, which is where the up
        // event lands.
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 100, y + 60 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 100, y + 600, 0));
        advance(1000);
        // The newest comment is expected first, so a finished refresh puts it at position 0.
        waitFor(() -> "新的一条".equals(((CommentBean) list.getAdapter().getItem(0)).getContent()));
    }

    @Test
    public void openByTheHandedOffBet() {
        Store.User owner = signIn("阿强");
        BetBean handed = new BetBean();
        handed.setBetid(bet(owner, 3600_000));
        handed.setUserid(owner.userId);
        // The bet is handed over through the shared AppConfig.selectedBet instead of an extra, and
        // the detail starts with no extras at all. It is reset at the end so later tests start
        // without it.
        AppConfig.selectedBet = handed;
        signIn("小美");
        GoalDetailActivity detail = start(GoalDetailActivity.class);
        waitFor(() -> detail.currentBet != null);
        assertEquals("阿强", text(detail, R.id.tv_nickname));
        click(detail, R.id.iv_avatar);
        // Tapping the avatar opens the owner's page, with the owner's id taken from the handed-off
        // bet.
        assertEquals(owner.userId, Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("key_other_userid"));
        AppConfig.selectedBet = null;
    }

    @Test
    public void applyFromDetailShowsPending() {
        String betId = bet(signIn("阿强"), 3600_000);
        signIn("小美");
        GoalDetailActivity detail = open(betId);
        click(detail, R.id.btn_pk);
        waitFor(() -> "审核中".equals(text(detail, R.id.btn_pk)));
        // The application row is stored with status "-1" while the button reads 审核中. Opening the
        // detail again shows the same label, so the label comes from the server rather than from
        // local state.
        assertEquals("-1", Server.str(rows(store().applications, betId).get(0), "status"));
        assertEquals("审核中", text(open(betId), R.id.btn_pk));
    }

    @Test
    public void applyWithText() {
        String betId = bet(signIn("阿强"), 3600_000);
        signIn("小美");
        JoinGoalActivity join = start(JoinGoalActivity.class, new Intent().putExtra("key_bet_id", betId));
        click(join, R.id.btn_submit);
        // The empty-text toast is checked without waiting, so the check happens before any request
        // is made.
        assertEquals("申请内容不可以为空！", toast());
        ((TextView) join.findViewById(R.id.text_content)).setText("带我一个");
        click(join, R.id.btn_submit);
        waitFor(join::isFinishing);
        assertEquals("带我一个", Server.str(rows(store().applications, betId).get(0), "content"));
        assertEquals("审核中", text(open(betId), R.id.btn_pk));
    }

    @Test
    public void ownerAgreesOneApplicantAndRefusesAnother() throws Exception {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, 3600_000);
        Store.User agreed = signIn("小美");
        click(open(betId), R.id.btn_pk);
        // Waiting for the stored application before signing in the next user keeps the two
        // applications in order: 小美 first, then 小丽.
        waitFor(() -> rows(store().applications, betId).size() == 1);
        Store.User refused = signIn("小丽");
        click(open(betId), R.id.btn_pk);
        waitFor(() -> rows(store().applications, betId).size() == 2);

        as(owner);
        GoalDetailActivity detail = open(betId);
        // The owner sees the pending count, and tapping that row opens the list of applicants.
        assertEquals("2个申请", text(detail, R.id.goalsurvey_newapply_count));
        click(detail, R.id.goalsurvey_newapply_layout);
        CheckJoinActivity check = (CheckJoinActivity) follow(detail);
        ListView list = check.findViewById(R.id.content_view);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("小美", ((TextView) list.getChildAt(0).findViewById(R.id.join_nickname)).getText().toString());
        // Agreeing removes the row from the adapter, so 小丽 moves to index 0. Refusing the last
        // applicant finishes the screen.
        list.getChildAt(0).findViewById(R.id.join_agree_button).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getChildAt(0).findViewById(R.id.join_refuse_button).performClick();
        waitFor(check::isFinishing);
        // Only the agreed applicant became a participant. The refused one left no participant row.
        assertEquals(agreed.userId, Server.str(rows(store().participants, betId).get(0), "userId"));
        assertEquals(1, rows(store().participants, betId).size());

        GoalDetailActivity again = open(betId);
        assertEquals("参与人 1", text(again, R.id.goalsurvey_participants_count));
        click(again, R.id.goalsurvey_participants_layout);
        MyParticipantListActivity participants = (MyParticipantListActivity) follow(again);
        ListView people = participants.findViewById(R.id.list_view);
        waitFor(() -> people.getChildCount() == 1);
        assertTrue(texts(people).contains("小美"));
        people.performItemClick(people.getChildAt(0), 0, 0);
        Intent page = Shadows.shadowOf(participants).getNextStartedActivity();
        assertEquals(OtherCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(agreed.userId, page.getStringExtra("key_other_userid"));
        // a refresh that fails can be pulled again
        View layout = participants.findViewById(R.id.refresh_layout);
        // While offline the refresh fails with a toast. A participant then added straight to the
        // store appears on the next pull, showing that the list still refreshes after a failure.
        offline(() -> {
            pull(layout, true);
            waitFor(() -> "网络异常".equals(toast()));
        });
        add(store().participants, row("betId", betId, "userId", user("小红").userId));
        pull(layout, true);
        waitFor(() -> people.getChildCount() == 2);

        as(refused);
        // The refused applicant's button reflects the refusal once the detail is reopened.
        assertEquals("被拒绝", text(open(betId), R.id.btn_pk));
    }

    @Test
    public void commentAndReply() {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, 3600_000);
        Store.User viewer = signIn("小美");
        GoalDetailActivity detail = open(betId);
        click(detail, R.id.btn_comment2);
        writeComment(detail, "加油");
        ListView list = detail.findViewById(R.id.fragment_comment_list_listview);
        // Both the new list row and the comment counter must update, since the counter is part of
        // the header and not the list.
        waitFor(() -> texts(list).contains("加油") && "评论1".equals(text(detail, R.id.btn_comment)));

        as(owner);
        GoalDetailActivity ownerDetail = open(betId);
        click(ownerDetail, R.id.btn_comment);
        ListView ownerList = ownerDetail.findViewById(R.id.fragment_comment_list_listview);
        waitFor(() -> texts(ownerList).contains("加油"));
        // When the owner taps a comment, the reply screen opens, and its hint names the person who
        // wrote that comment.
        ownerList.getChildAt(0).performClick();
        CommentBetActivity reply = (CommentBetActivity) follow(ownerDetail);
        TextView input = reply.findViewById(R.id.comment_editext);
        assertEquals("回复“小美”的评论", input.getHint().toString());
        input.setText("一定赢");
        click(reply, R.id.send_textview);
        waitFor(reply::isFinishing);
        // The reply screen's result is handed back to the detail, which reloads its comments. The
        // reply is shown with the replied-to name as a prefix.
        handBack(ownerDetail, reply);
        waitFor(() -> texts(ownerList).contains("回复@小美:一定赢"));
        // The reply is the second comment row, and it records the viewer's id as the user being
        // replied to.
        assertEquals(viewer.userId, Server.str(rows(store().comments, betId).get(1), "beReplyUserid"));
    }

    @Test
    public void emptyOrFailedCommentKeepsTheScreen() {
        String betId = bet(signIn("阿强"), 3600_000);
        signIn("小美");
        CommentBetActivity comment = start(CommentBetActivity.class, new Intent().putExtra("key_bet_id", betId));
        click(comment, R.id.send_textview);
        // An empty comment is rejected at once with a toast, before any request.
        assertEquals("评论内容不能为空", toast());
        ((TextView) comment.findViewById(R.id.comment_editext)).setText("加油");
        synchronized (store()) {
            // Removing the bet from the store makes the server refuse the comment with 该Du约已删除.
            store().bets.remove(BetApi.find(store(), betId));
        }
        click(comment, R.id.send_textview);
        waitFor(() -> "该Du约已删除".equals(toast()));
        // After the refusal the send button can be pressed again and the screen stays open, and no
        // comment row was written.
        assertTrue(comment.findViewById(R.id.send_textview).isClickable());
        assertFalse(comment.isFinishing());
        assertTrue(rows(store().comments, betId).isEmpty());
    }

    @Test
    public void uploadProofShowsInProofsTab() {
        String betId = bet(signIn("阿强"), 3600_000);
        GoalDetailActivity detail = open(betId);
        // For the owner, the same button that lets others follow opens the proof upload screen.
        click(detail, R.id.btn_attention);
        UploadVerifyPicActivity upload = (UploadVerifyPicActivity) follow(detail);
        pick(upload);
        ((TextView) upload.findViewById(R.id.edit_text)).setText("今天跑完了");
        click(upload, R.id.right_operation);
        waitFor(upload::isFinishing);
        assertEquals("上传成功！", toast());
        JsonObject proof = rows(store().proofs, betId).get(0);
        assertEquals("今天跑完了", Server.str(proof, "provedescribe"));
        // The stored proof keeps the description and exactly the one picked picture.
        assertEquals(1, proof.getAsJsonArray("provePics").size());

        // Handing the upload's result back makes the detail reload, raising the proof count to 1.
        handBack(detail, upload);
        waitFor(() -> "图证1".equals(text(detail, R.id.btn_proof)));
        click(detail, R.id.btn_proof);
        ListView proofs = detail.findViewById(R.id.normallist_list_view);
        waitFor(() -> texts(proofs).contains("今天跑完了"));
        ((ViewGroup) proofs.getChildAt(0).findViewById(R.id.gridView)).getChildAt(0).performClick();
        assertEquals("1/1", text(follow(detail), R.id.txt_index_indicator));
    }

    /** A proof without pictures, shown in the row that held another proof's picture, shows none. */
    @Test
    public void proofWithoutPicturesShowsNone() {
        String betId = bet(signIn("阿强"), 3600_000);
        JsonObject first = row("betid", betId, "provedescribe", "第一天", "addtime", "2020-01-01 00:00");
        first.add("provePics", new JsonArray());
        first.getAsJsonArray("provePics").add(server.url() + "/img/0.jpg");
        add(store().proofs, first);
        GoalDetailActivity detail = open(betId);
        click(detail, R.id.btn_proof);
        ListView proofs = detail.findViewById(R.id.normallist_list_view);
        waitFor(() -> texts(proofs).contains("第一天"));
        add(store().proofs, row("betid", betId, "provedescribe", "第二天", "addtime", "2020-01-02 00:00"));
        // Switching away from the proofs tab and back reloads it. The newer proof then comes
        // first, in the row that held the older proof's picture.
        click(detail, R.id.btn_comment);
        click(detail, R.id.btn_proof);
        waitFor(() -> texts(proofs.getChildAt(0)).contains("第二天"));
        assertEquals(0, ((ViewGroup) proofs.getChildAt(0).findViewById(R.id.gridView)).getChildCount());
        // The older proof, now second, keeps its one picture.
        assertEquals(1, ((ViewGroup) proofs.getChildAt(1).findViewById(R.id.gridView)).getChildCount());
    }

    /** Picks one picture from the album on the upload screen. */
    static void pick(UploadVerifyPicActivity upload) {
        GridView grid = upload.findViewById(R.id.image_grid);
        // Tapping the first grid cell opens a popup whose button_okexucai starts the album.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(popup(), R.id.button_okexucai);
        Intent album = Shadows.shadowOf(upload).peekNextStartedActivity();
        assertEquals(5, album.getIntExtra("extra_nums", 0));
        File picture = jpeg(new File(upload.getCacheDir(), "proof.jpg"));
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // Instead of opening the album, the result is delivered straight back to the screen: a
        // list of one path under "data", with the album's request code.
        Shadows.shadowOf(upload).receiveResult(album, CameraPhotoUtils.pickRequestCode, new Intent().putStringArrayListExtra("data", picked));
        // After the pick, the grid adapter holds two cells.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void uploadChecksPicturesAndText() {
        String betId = bet(signIn("阿强"), 3600_000);
        UploadVerifyPicActivity upload = start(UploadVerifyPicActivity.class, new Intent().putExtra("key_bet_id", betId));
        // With no picture the upload stops at 请添加图片. With a picture but no text it asks for the
        // full proof information.
        click(upload, R.id.right_operation);
        assertEquals("请添加图片", toast());
        pick(upload);
        click(upload, R.id.right_operation);
        assertEquals("请填写完整的图证信息！", toast());
        ((TextView) upload.findViewById(R.id.edit_text)).setText(new String(new char[201]).replace('\0', '跑'));
        click(upload, R.id.right_operation);
        assertEquals("打Du宣言超过200字，请重新编辑", toast());
        // None of the three rejected attempts reached the store.
        assertTrue(rows(store().proofs, betId).isEmpty());
    }

    @Test
    public void participantAndOwnerJudge() {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, -60_000);
        Store.User judge = signIn("小美");
        // The judge is made a participant straight in the store, so the past-deadline bet appears
        // in the judge's list.
        add(store().participants, row("betId", betId, "userId", judge.userId));
        JudgeBetActivity judgeList = start(JudgeBetActivity.class);
        ListView list = judgeList.findViewById(R.id.list_judge_bet);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.butto).performClick();
        Activity bet;
        synchronized (store()) {
            bet = follow(judgeList);
        }
        click(bet, R.id.iv_avatar);
        assertEquals(owner.userId, Shadows.shadowOf(bet).getNextStartedActivity().getStringExtra("key_other_userid"));
        // Clicking the row itself, rather than its button, opens the result page, where a
        // participant can vote while the bet is still being judged.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ResultDetailActivity result = (ResultDetailActivity) follow(judgeList);
        waitFor(() -> result.findViewById(R.id.ll_vote_container).getVisibility() == View.VISIBLE);
        assertEquals("还在判定中", text(result, R.id.tv_current_status));
        click(result, R.id.btn_vote_success);
        waitFor(() -> "投票成功！".equals(toast()));
        assertEquals(View.GONE, result.findViewById(R.id.ll_vote_container).getVisibility());
        // The success vote is stored with determineResult "1". The judged bet then leaves the
        // judge's list.
        assertEquals("1", Server.str(rows(store().judgements, betId).get(0), "determineResult"));
        assertEquals(0, list.getAdapter().getCount());
        // The result page reloads 2 s after the vote's answer, so the clock is moved on before the
        // count and the voter's name are checked.
        advance(2000);
        waitFor(() -> "1人".equals(text(result, R.id.tv_success_count)));
        assertTrue(texts(result.findViewById(R.id.valid_user_list)).contains("小美"));

        as(owner);
        GoalDetailActivity detail = open(betId);
        assertTrue(text(detail, R.id.goalsurvey_status).contains("Du约判定中"));
        click(detail, R.id.goalsurvey_goalstatus_layout);
        ResultDetailActivity ownerResult = (ResultDetailActivity) follow(detail);
        waitFor(() -> ownerResult.findViewById(R.id.ll_vote_container).getVisibility() == View.VISIBLE);
        click(ownerResult, R.id.btn_vote_fail);
        // Voting fail asks for confirmation first. The vote is sent only after the dialog's
        // positive button is pressed.
        dialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> rows(store().judgements, betId).size() == 2);
        // the reload is set 2 s off once the answer has come, which can be after the server holds the vote
        waitFor(() -> ownerResult.findViewById(R.id.ll_vote_container).getVisibility() == View.GONE);
        advance(2000);
        waitFor(() -> "失败".equals(text(ownerResult, R.id.tv_current_status)));
        // The right button on the result page opens the rules in a web page.
        click(ownerResult, R.id.right_operation);
        Intent rule = Shadows.shadowOf(ownerResult).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rule.getComponent().getClassName());
    }

    @Test
    public void outsidersNeitherJoinNorJudgeAJudgedBet() {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, -60_000);
        signIn("小丽");
        GoalDetailActivity detail = open(betId);
        // An outsider on a past-deadline bet sees 判定中 on the join button. Pressing it only shows a
        // toast, and no application is stored.
        assertEquals("判定中", text(detail, R.id.btn_pk));
        click(detail, R.id.btn_pk);
        assertEquals("判定中无法邀请小伙伴", toast());
        assertTrue(rows(store().applications, betId).isEmpty());
        click(detail, R.id.goalsurvey_goalstatus_layout);
        ResultDetailActivity result = (ResultDetailActivity) follow(detail);
        waitFor(() -> "还在判定中".equals(text(result, R.id.tv_current_status)));
        // An outsider can open the result page but gets no vote buttons.
        assertEquals(View.GONE, result.findViewById(R.id.ll_vote_container).getVisibility());
    }

    @Test
    public void picturesOpenInTheViewer() {
        String pic;
        synchronized (store()) {
            pic = store().saveImage("AAAA");
        }
        // The same saved picture is attached twice, so the header holds two pictures.
        String betId = bet(signIn("阿强"), 3600_000, pic, pic);
        GoalDetailActivity detail = open(betId);
        ViewGroup row = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.layout_detail_header)).getChildAt(0);
        // Tapping the second picture opens the viewer at 2 of 2.
        row.getChildAt(1).findViewById(R.id.iv_image).performClick();
        LookAtPicActivity look = (LookAtPicActivity) follow(detail);
        assertEquals("2/2", text(look, R.id.txt_index_indicator));
        View photo = look.findViewById(R.id.photo_view_fragment);
        // A down and up at the same point is a single tap. Once 500 ms have passed, that tap has
        // closed the viewer.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        advance(500);
        assertTrue(look.isFinishing());
    }

    @Test
    public void resultPagesShow() {
        assertTrue(describe(start(GoalResultActivity.class)).contains("Du约已结束"));
        assertTrue(describe(start(InviteResultActivity.class)).contains("邀请结果"));
    }

    @Test
    public void judgeListShowsBetsThatARefreshBrings() {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, -60_000);
        Store.User judge = signIn("小美");
        JudgeBetActivity judgeList = start(JudgeBetActivity.class);
        ListView list = judgeList.findViewById(R.id.list_judge_bet);
        // Before the judge is a participant, the list shows its empty text. A pull from the top
        // then brings in the bet.
        waitFor(() -> texts(list).contains("你的Du约还没有被评论过"));
        add(store().participants, row("betId", betId, "userId", judge.userId));
        pull(judgeList.findViewById(R.id.refresh_layout), true);
        waitFor(() -> texts(list).contains("每天跑步五公里"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(betId, follow(judgeList).getIntent().getStringExtra("key_bet_id"));
    }

    @Test
    public void applicantListPullsAgainAfterANetworkError() throws Exception {
        Store.User owner = signIn("阿强");
        String betId = bet(owner, 3600_000);
        for (int i = 1; i <= 11; i++) {
            // Eleven pending applications make the first page 10 rows, leaving one for the next
            // page.
            add(store().applications, row("userId", user("申请人" + i).userId, "betId", betId, "content", "", "status", "-1"));
        }
        CheckJoinActivity check = start(CheckJoinActivity.class, new Intent().putExtra("key_bet_id", betId));
        ListView list = check.findViewById(R.id.content_view);
        View layout = check.findViewById(R.id.refresh_view);
        waitFor(() -> list.getCount() == 10);
        list.setSelection(9);
        advance(10);
        offline(() -> {
            // A pull with false at the list's end asks for more. While offline it fails with a
            // toast, and the next pull still loads the eleventh.
            pull(layout, false);
            waitFor(() -> "网络异常".equals(toast()));
        });
        pull(layout, false);
        waitFor(() -> list.getCount() == 11);
        list.setSelection(0);
        advance(10);
        offline(() -> {
            pull(layout, true);
            // Counting toasts rather than reading the latest one tells the second failure apart
            // from the first, since both show the same text.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
        });
        pull(layout, true);
        // A successful pull from the top refreshes the list back to the first page of 10 rows.
        waitFor(() -> list.getCount() == 10);
    }
}
