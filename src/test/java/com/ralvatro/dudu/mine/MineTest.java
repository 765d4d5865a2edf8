/*
 * Tests the Me tab and the screens it opens, using AppTest helpers: users and data are made with
 * signIn, user, bet, follows, vote and post, and screens are checked by their visible texts and
 * the intents they start. started() and opens() turn a started intent into a short string such as
 * "MySlaveActivity 0", so a row of entries can be asserted one line each. Paged lists are checked
 * through betIds(), loading() and pullUp(). pagesThroughErrors() runs one fixed script of failed
 * and successful pages and refreshes, and is shared by three screens.
 */
package com.ralvatro.dudu.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.CropActivity;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.WebViewActivity;
import com.ralvatro.dudu.activity.mine.CheckPartakerActivity;
import com.ralvatro.dudu.activity.mine.FeedBackActivity;
import com.ralvatro.dudu.activity.mine.JoinListActivity;
import com.ralvatro.dudu.activity.mine.LookOnePicActivity;
import com.ralvatro.dudu.activity.mine.MineActivity;
import com.ralvatro.dudu.activity.mine.MoreActivity;
import com.ralvatro.dudu.activity.mine.MyFansListActivity;
import com.ralvatro.dudu.activity.mine.MyFriendListActivity;
import com.ralvatro.dudu.activity.mine.MyDuYueActivity;
import com.ralvatro.dudu.activity.mine.OtherCenterActivity;
import com.ralvatro.dudu.activity.mine.PersonalInfoActivity;
import com.ralvatro.dudu.activity.mine.SetNickNameActivity;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.fragment.mine.ParticipatedBetsFragment;
import com.ralvatro.dudu.fragment.mine.SentBetsFragment;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import server.BattleApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, profile edits, my bets, another user's page, follow, friends, fans, applications, feedback, more. */
public class MineTest extends AppTest {

    /** Clicks the view and answers the name of the screen it opens, with its key_data extra if any. */
    static String opens(Activity activity, int id) {
        click(activity, id);
        return started(activity);
    }

    /** The name of the screen the activity asked for last, with its key_data extra if any. */
    static String started(Activity activity) {
        // Answers null when nothing was started, which applicationsThroughErrors relies on; a
        // key_data extra is appended after a space.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (next.hasExtra("key_data") ? " " + next.getStringExtra("key_data") : "");
    }

    /** The Me tab: profile, follow and fan counts, bets, battles, slaves, masters; pull to refresh; each entry opens its screen. */
    @Test
    public void meTabShowsCountsAndOpensEntries() {
        Store.User fan = signIn("粉丝甲");
        Store.User third = signIn("路人丙");
        Store.User me = signIn("我自己");
        follows(fan, me);
        bet(me, "早起一个月");
        // me and third win a battle against fan: fan becomes my slave
        String warId = BattleApi.create(store(), "甜粽还是咸粽", "甜", "咸");
        vote(me, warId, 0);
        vote(third, warId, 0);
        vote(fan, warId, 1);
        BattleApi.end(store(), warId);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_main_mine);
        waitFor(() -> "我自己".equals(text(main, R.id.tv_name)));
        // The printed description of the screen goes to the test output only; nothing asserts on
        // it.
        System.out.println(describe(main));
        assertEquals("关注：0人", text(main, R.id.tv_subtitle));
        assertEquals("粉丝：1人", text(main, R.id.tv_info));
        assertEquals("1", text(main, R.id.tv_duyue_num));
        assertEquals("1", text(main, R.id.tv_battle_num));
        assertEquals("1", text(main, R.id.tv_my_slave_num));
        assertEquals("0", text(main, R.id.tv_slave_num));

        // The new follow shows only after a pull-down refresh.
        follows(me, fan);
        pull(main.findViewById(R.id.id_pull_to_refresh), true);
        waitFor(() -> "关注：1人".equals(text(main, R.id.tv_subtitle)));

        assertEquals("PersonalInfoActivity", opens(main, R.id.iv_settings));
        assertEquals("LookOnePicActivity", opens(main, R.id.iv_pic));
        assertEquals("MyDuYueActivity", opens(main, R.id.llayout_duyue));
        assertEquals("MyBattleActivity", opens(main, R.id.llayout_battle));
        // Both slave entries open MySlaveActivity, told apart by key_data "0" and "1".
        assertEquals("MySlaveActivity 0", opens(main, R.id.llayout_my_slave));
        assertEquals("MySlaveActivity 1", opens(main, R.id.llayout_slave));
        assertEquals("MoreActivity", opens(main, R.id.llayout_more));
    }

    /** Avatar from the gallery through the crop, nickname, gender: each shows, stays in the session and on the server. */
    @Test
    public void editProfile() throws Exception {
        Store.User me = signIn("旧名字");
        // Built through a controller so it can be paused and resumed at the end, which reloads the
        // rows.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        assertEquals("旧名字", text(info, R.id.nickname_view));
        assertEquals("男", text(info, R.id.gender_view));

        click(info, R.id.avatar_row);
        click(popup(), R.id.button_okexucai);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("picked.jpg")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The crop here is the app's own CropActivity, whose result carries the cropped file as
        // its data.
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(picture("cropped.jpg")));
        // The session's avatar URL changes to the test server's /img/ path once the upload is
        // done.
        waitFor(() -> UserSession.getAvatarUrl() != null && UserSession.getAvatarUrl().startsWith(server.url() + "/img/"));

        click(info, R.id.nickname_row);
        Activity nickname = follow(info);
        type(nickname, R.id.nickname_input, "新名字");
        click(nickname, R.id.navigate_save);
        waitFor(nickname::isFinishing);
        assertEquals("新名字", UserSession.getNickName());

        click(info, R.id.gender_row);
        Activity gender = follow(info);
        click(gender, R.id.radio_female);
        waitFor(() -> "0".equals(UserSession.getGender()));
        // The server's copy of the user matches the session for all three edits.
        synchronized (store()) {
            assertEquals(UserSession.getAvatarUrl(), me.icon);
            assertEquals("新名字", me.nickName);
            assertEquals("0", me.gender);
        }

        // After pause and resume the rows show the new nickname and 女.
        controller.pause().resume();
        assertEquals("新名字", text(info, R.id.nickname_view));
        assertEquals("女", text(info, R.id.gender_view));
    }

    /** A small JPEG file in the cache, as the gallery or the crop hands it back. */
    static Uri picture(String name) {
        return Uri.fromFile(jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name)));
    }

    /** The other user applies to the bet and its owner agrees: the other takes part. */
    static void join(Store.User other, Store.User owner, String betId) {
        post("applyParticipation", "userId", other.userId, "betId", betId, "content", "我来");
        post("betExamine", "userId", owner.userId, "betId", betId, "applyUserId", other.userId, "status", "1");
    }

    /** The bets a list shows, by id, in order. */
    static String betIds(ListView list) {
        // Items that are not bets, such as a footer, are skipped. The string starts and ends with
        // a space so an id is matched whole as " id ". split(" ") on " a b " gives ["", "a", "b"],
        // so a length of 11 means ten bets.
        StringBuilder ids = new StringBuilder(" ");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BetBean) {
                ids.append(((BetBean) item).getBetid()).append(' ');
            }
        }
        return ids.toString();
    }

    /** MineActivity: the bets I made, ten a page, more at the end; the one I join; a tap opens the bet. */
    @Test
    public void myBetsPageAndOpenDetail() {
        Store.User other = signIn("对手");
        Store.User me = signIn("发起人");
        // The first bet is the oldest of eleven, and a page holds ten, so it is the one left for
        // the second page.
        String first = bet(me, "第一个");
        for (int i = 0; i < 10; i++) {
            bet(me, "Du约" + i);
        }
        String joined = bet(other, "对手的Du约");
        join(me, other, joined);
        MineActivity mine = start(MineActivity.class);
        ListView made = (ListView) mine.findViewById(R.id.lv_top);
        // The home tab's label ends with the total, 11, while the list shows only ten.
        waitFor(() -> betIds(made).split(" ").length == 11 && text(mine, R.id.rb_mine_home).endsWith("11"));
        System.out.println(describe(mine));
        assertFalse(betIds(made).contains(" " + first + " "));
        // Scrolled to row 9, the last of the page, a pull up loads the next page, which ends with
        // the oldest bet.
        made.setSelection(9);
        advance(10);
        pull(made, false);
        advance(10);
        waitFor(() -> betIds(made).endsWith(" " + first + " "));

        // The joined tab shows the one bet joined through join(); tapping it stores the bet in
        // AppConfig.selectedBet and starts GoalDetailActivity.
        click(mine, R.id.rb_mine_record);
        ListView part = (ListView) mine.findViewById(R.id.lv_bottom);
        waitFor(() -> betIds(part).equals(" " + joined + " "));
        assertEquals("我参与的\n1", text(mine, R.id.rb_mine_record));
        shadowOf(part).performItemClick(0);
        assertEquals("GoalDetailActivity", started(mine));
        assertEquals(joined, AppConfig.selectedBet.getBetid());
    }

    /** Whether the list's "正在加载..." footer shows. */
    static boolean loading(ListView list) {
        // The footer is the adapter's last view, and its first child is the loading indicator,
        // visible only while a page is on its way.
        return ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Scrolls to the list's last bet and pulls up: the next page is on its way. */
    static void pullUp(ListView list) {
        // count - 2 because the last position is the footer, so this is the last bet.
        list.setSelection(list.getCount() - 2);
        advance(10);
        pull(list, false);
        assertTrue(loading(list));
    }

    /** Pulls the layout down and waits until its refresh has ended. */
    static void refreshed(PullToRefreshTopLayout layout) {
        // isRefreshing right after the pull shows the refresh began; the wait then ends when it
        // stops, whether it failed or not.
        pull(layout, true);
        assertTrue(layout.isRefreshing());
        waitFor(() -> !layout.isRefreshing());
    }

    /** MineActivity's lists: a failed page or refresh ends its indicator, and an empty next page keeps the rows. */
    @Test
    public void myBetsSurviveFailedAndEmptyLoads() throws Exception {
        Store.User me = signIn("守约人");
        // Ten bets fill exactly one page, so the next page comes back empty.
        for (int i = 0; i < 10; i++) {
            bet(me, "目标" + i);
        }
        MineActivity mine = start(MineActivity.class);
        ListView made = (ListView) mine.findViewById(R.id.lv_top);
        PullToRefreshTopLayout refresh = (PullToRefreshTopLayout) mine.findViewById(R.id.refresh_view);
        waitFor(() -> betIds(made).split(" ").length == 11);
        // With the network off, the pull up ends with the toast and its footer hidden, and the
        // refreshes end on both tabs.
        offline(() -> {
            pullUp(made);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading(made));
            made.setSelection(0);
            advance(10);
            refreshed(refresh);
            click(mine, R.id.rb_mine_record);
            refreshed(refresh);
        });
        // Back online, the empty next page leaves the ten rows and keeps the list visible: 11 - 1
        // = 10.
        click(mine, R.id.rb_mine_home);
        refreshed(refresh);
        pullUp(made);
        waitFor(() -> !loading(made));
        assertEquals(View.VISIBLE, made.getVisibility());
        assertEquals(10, betIds(made).split(" ").length - 1);
    }

    /** The list of the activity's fragment of that type. */
    static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // Fragments are searched by type in the support fragment manager, and the first instance
        // wins; if there is none the test fails with an AssertionError naming the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A user's Du约 (as their page opens it): the bets they made, ten a page, more on a pull up, and joined; a tap opens the bet; MineActivity closing meanwhile cancels none of it. */
    @Test
    public void myDuYueListsSentAndJoined() {
        Store.User me = signIn("看客");
        Store.User other = signIn("对方");
        // other makes eleven bets; me makes one and other joins it, so other's joined list holds
        // that bet alone.
        String sent = bet(other, "对方发起的");
        for (int i = 0; i < 10; i++) {
            bet(other, "对方的Du约" + i);
        }
        String joined = bet(me, "看客发起的");
        join(other, me, joined);
        as(me);
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        // userId picks whose bets are shown, and data is the word the titles are built from:
        // "他的Du约" and "他参与的".
        Intent intent = new Intent().putExtra("userId", other.userId).putExtra("data", "他");
        MyDuYueActivity du;
        synchronized (store()) { // the server answers once MineActivity has gone
            du = Robolectric.buildActivity(MyDuYueActivity.class, intent).setup().get();
            // Idling inside the lock lets the new screen start its work before MineActivity is
            // destroyed.
            ShadowLooper.idleMainLooper();
            mine.pause().stop().destroy();
        }
        ListView sentList = list(du, SentBetsFragment.class);
        ListView joinedList = list(du, ParticipatedBetsFragment.class);
        // Ten of eleven on the first page, with the oldest, sent, not among them.
        waitFor(() -> betIds(sentList).split(" ").length == 11 && betIds(joinedList).equals(" " + joined + " "));
        assertFalse(betIds(sentList).contains(" " + sent + " "));
        sentList.setSelection(9);
        advance(10);
        // The pull layout is the sent list's parent, so the pull up goes to it.
        pull((View) sentList.getParent(), false);
        waitFor(() -> betIds(sentList).endsWith(" " + sent + " "));
        assertEquals("他的Du约", text(du, R.id.title));
        assertEquals("他参与的", text(du, R.id.unmo_invoted_rb));
        shadowOf(joinedList).performItemClick(0);
        GoalDetailActivity detail = (GoalDetailActivity) follow(du);
        waitFor(() -> detail.currentBet != null);
        assertEquals("看客发起的", text(detail, R.id.tv_description));
    }

    /** Another user's page: her counts, follow and unfollow (her fans change on the server and on the page), chat, her bets, battles, slaves, masters. */
    @Test
    public void otherUserPageFollowAndEntries() {
        Store.User her = signIn("她本人");
        // Her gender is set to "0", and her follow button is expected to read "关注她" below.
        post("editGender", "userId", her.userId, "gender", "0");
        bet(her, "她的Du约");
        Store.User me = signIn("访客");
        Activity page = start(OtherCenterActivity.class, new Intent().putExtra("key_other_userid", her.userId));
        // unmo_follow_num holds her nickname once the page has loaded.
        waitFor(() -> "她本人".equals(text(page, R.id.unmo_follow_num)));
        System.out.println(describe(page));
        assertEquals("粉丝：0人", text(page, R.id.unmo_friend_num));
        assertEquals("1", text(page, R.id.unmo_du_num));
        assertEquals("她的Du约", text(page, R.id.unmo_du_title));

        // Following her changes her fan count and my follow count on the server, but her page
        // shows the new fan count only after a refresh.
        click(page, R.id.unmo_attention_btn);
        waitFor(() -> "已关注".equals(text(page, R.id.unmo_attention_btn)));
        assertEquals("1", post("war/1.4/otherZone", "userId", her.userId).get("fansCount").getAsString());
        assertEquals("1", post("war/1.4/otherZone", "userId", me.userId).get("attentionUsersCount").getAsString());
        pull(page.findViewById(R.id.other_refresh_view), true);
        waitFor(() -> "粉丝：1人".equals(text(page, R.id.unmo_friend_num)));
        // Pressing again unfollows: the label returns and her fans go back to 0.
        click(page, R.id.unmo_attention_btn);
        waitFor(() -> "关注她".equals(text(page, R.id.unmo_attention_btn)));
        assertEquals("0", post("war/1.4/otherZone", "userId", her.userId).get("fansCount").getAsString());

        assertEquals("ChatActivity", opens(page, R.id.unmo_send_msg_btn));
        assertEquals("MyDuYueActivity", opens(page, R.id.unmo_du_layout));
        assertEquals("MyBattleActivity", opens(page, R.id.unmo_duizhan_layout));
        assertEquals("MySlaveActivity 0", opens(page, R.id.unmo_nuli_layout));
        assertEquals("MySlaveActivity 1", opens(page, R.id.unmo_zhuren_layout));
        assertEquals("BetInviteActivity", opens(page, R.id.unmo_invite_layout));
    }

    /** Friends (who follow each other) and fans, ten a page, more on a pull up; a tap opens the user's page. */
    @Test
    public void friendsAndFans() {
        Store.User friend = signIn("好友");
        Store.User me = signIn("博主");
        follows(friend, me);
        follows(me, friend);
        for (int i = 0; i < 10; i++) {
            follows(signIn("粉丝" + i), me);
        }
        as(me);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        click(info, R.id.friends_view);
        Activity friends = follow(info);
        ListView friendList = (ListView) friends.findViewById(R.id.my_fans_list);
        // Only the mutual follow counts as a friend.
        waitFor(() -> friendList.getAdapter().getCount() == 1);
        System.out.println(describe(friends));
        assertTrue(texts(friendList).contains("好友"));
        shadowOf(friendList).performItemClick(0);
        Activity page = follow(friends);
        assertEquals(OtherCenterActivity.class, page.getClass());
        waitFor(() -> "好友".equals(text(page, R.id.unmo_follow_num)));

        click(info, R.id.fans_view);
        Activity fans = follow(info);
        ListView fanList = (ListView) fans.findViewById(R.id.my_fans_list);
        // Eleven fans at ten a page: the first page already includes the friend, and a pull up
        // brings the eleventh.
        waitFor(() -> fanList.getAdapter().getCount() == 10);
        assertTrue(texts(fanList).contains("好友"));
        fanList.setSelection(9);
        advance(10);
        pull(fans.findViewById(R.id.refresh_view), false);
        waitFor(() -> fanList.getAdapter().getCount() == 11);
        // Row 10, the one the pull up loaded, also opens a user page.
        shadowOf(fanList).performItemClick(10);
        assertEquals("OtherCenterActivity", started(fans));
    }

    /** Applications to my bets (opened from the Me page's count): agree to one, refuse the other; the rows and the server show it. */
    @Test
    public void applicationsAgreeAndRefuse() {
        Store.User a = signIn("申请甲");
        Store.User b = signIn("申请乙");
        Store.User me = signIn("庄家");
        String betId = bet(me, "十天学会游泳");
        post("applyParticipation", "userId", a.userId, "betId", betId, "content", "算我一个");
        post("applyParticipation", "userId", b.userId, "betId", betId, "content", "我也来");
        MineActivity mine = start(MineActivity.class);
        // tv_other_logo starts with the number of pending applications, 2.
        waitFor(() -> text(mine, R.id.tv_other_logo).startsWith("2"));
        click(mine, R.id.ll_other_join);
        Activity joins = follow(mine);
        ListView list = (ListView) joins.findViewById(R.id.pull_list);
        // getChildCount counts the row views on screen, two here.
        waitFor(() -> list.getChildCount() == 2);
        System.out.println(describe(joins));
        // The later application is listed first, so child 1 is 申请甲 and is the one agreed to.
        assertEquals("申请乙", ((TextView) list.getChildAt(0).findViewById(R.id.join_nickname)).getText().toString());
        list.getChildAt(1).findViewById(R.id.join_agree_button).performClick();
        waitFor(() -> "已通过".equals(((TextView) list.getChildAt(1).findViewById(R.id.join_status)).getText().toString()));
        list.getChildAt(0).findViewById(R.id.join_refuse_button).performClick();
        waitFor(() -> "已拒绝".equals(((TextView) list.getChildAt(0).findViewById(R.id.join_status)).getText().toString()));
        // Only 申请甲 becomes a participant, and with both handled no application is left pending.
        synchronized (store()) {
            assertEquals(1, store().participants.stream().filter(p -> betId.equals(p.get("betId").getAsString())
                    && a.userId.equals(p.get("userId").getAsString())).count());
        }
        assertEquals("0", post("war/1.4/otherZone", "userId", me.userId).get("applyParticipationCount").getAsString());
        // the review page that nothing opens yet shows its title
        assertEquals("审核参与者", text(start(CheckPartakerActivity.class), R.id.tv_tab_title));
    }

    /** The feedback of the user's: the server keeps what was typed in each box; empty content is refused. */
    @Test
    public void feedbackSendsContentAndContact() {
        Store.User me = signIn("提意见的");
        Activity feedback = start(FeedBackActivity.class);
        // Contact alone is refused with a toast, because content is required.
        type(feedback, R.id.et_feedback_contact, "qq 10001");
        click(feedback, R.id.tv_feedback_submit);
        assertEquals("请先填写您宝贵的意见~", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_content, "希望加个夜间模式");
        click(feedback, R.id.tv_feedback_submit);
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        synchronized (store()) {
            JsonObject row = store().feedbacks.get(store().feedbacks.size() - 1);
            assertEquals(me.userId, row.get("userId").getAsString());
            assertEquals("希望加个夜间模式", row.get("content").getAsString());
            assertEquals("qq 10001", row.get("contact").getAsString());
            // A single feedback row for the user shows the refused submit never reached the
            // server.
            assertEquals(1, store().feedbacks.stream().filter(f -> me.userId.equals(f.get("userId").getAsString())).count());
        }
    }

    /** A nickname that is empty or shorter than two characters is refused before it is sent; the same one closes the screen. */
    @Test
    public void nicknameRefusesEmptyAndShort() {
        Store.User me = signIn("原名");
        Activity nickname = start(SetNickNameActivity.class);
        assertEquals("原名", text(nickname, R.id.nickname_input));
        // Clearing the field and saving gives the empty-name toast.
        click(nickname, R.id.clear_view);
        click(nickname, R.id.navigate_save);
        assertEquals("昵称不可以为空！", ShadowToast.getTextOfLatestToast());
        // A single character is refused too, and the screen stays open.
        type(nickname, R.id.nickname_input, "一");
        click(nickname, R.id.navigate_save);
        assertEquals("昵称至少为两个字符！", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        // Saving the unchanged name closes the screen and leaves the server's nickname as it was.
        type(nickname, R.id.nickname_input, "原名");
        click(nickname, R.id.navigate_save);
        assertTrue(nickname.isFinishing());
        synchronized (store()) {
            assertEquals("原名", me.nickName);
        }
    }

    /** More: the agreement in the web view, the QQ group copied, feedback, the version check, the version, sign out to the login screen. */
    @Test
    public void moreAndSignOut() {
        signIn("要走的人");
        MoreActivity more = start(MoreActivity.class);
        assertEquals("V1.0", text(more, R.id.more_version));
        click(more, R.id.user_agreement);
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("key_"));
        // The QQ group button puts the group number on the clipboard.
        click(more, R.id.more_qq_group);
        ClipboardManager clipboard = (ClipboardManager) more.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("FeedBackActivity", opens(more, R.id.more_feedback));
        click(more, R.id.more_update);
        waitFor(() -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));

        // Confirming sign-out clears the session id, starts LoginActivity and sends a broadcast
        // with action com.ralvatro.dudu.exit.
        click(more, R.id.more_logout);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(10);
        assertNull(UserSession.getUserId());
        assertEquals("LoginActivity", started(more));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ralvatro.dudu.exit".equals(i.getAction())));
    }

    /**
     * A list of eleven rows, ten a page: a page that fails comes on the next pull up; after a failed
     * refresh the next one runs and, the rows gone on the server, empties the list.
     */
    private void pagesThroughErrors(Activity screen, int listId, Runnable gone) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        View layout = screen.findViewById(R.id.refresh_view);
        // Eleven rows exist, and the first page shows ten.
        waitFor(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        advance(10);
        offline(() -> {
            // The toast is reset before each offline pull, so the wait sees this failure's toast
            // and not an earlier one.
            ShadowToast.reset();
            pull(layout, false);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The failed page is fetched again by the next pull up, which brings the count to 11.
        pull(layout, false);
        waitFor(() -> list.getAdapter().getCount() == 11);
        // Scrolled back to the top, so the pull down is a refresh.
        list.setSelection(0);
        advance(10);
        offline(() -> {
            ShadowToast.reset();
            pull(layout, true);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
        // gone removes the rows on the server, and the refresh after the failed one still runs and
        // brings the count to 0.
        gone.run();
        pull(layout, true);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    /** Friends and fans through network errors and an emptied list (pagesThroughErrors). */
    @Test
    public void friendsAndFansThroughErrors() throws Exception {
        // Eleven users follow me and are followed back, so each is both a friend and a fan: eleven
        // rows on both screens.
        Store.User me = user("人缘好");
        Store.User[] others = new Store.User[11];
        for (int i = 0; i < 11; i++) {
            others[i] = user("朋友" + i);
            follows(others[i], me);
            follows(me, others[i]);
        }
        as(me);
        pagesThroughErrors(start(MyFriendListActivity.class), R.id.my_fans_list, () -> {
            for (Store.User other : others) {
                // A follow post with type "1" is expected to undo the follow, since the list must
                // be empty after it.
                post("follow", "userId", me.userId, "followUserId", other.userId, "type", "1");
            }
        });
        pagesThroughErrors(start(MyFansListActivity.class), R.id.my_fans_list, () -> {
            for (Store.User other : others) {
                post("follow", "userId", other.userId, "followUserId", me.userId, "type", "1");
            }
        });
    }

    /** With no network the Me page's avatar does nothing; applications through network errors and a deleted bet (pagesThroughErrors). */
    @Test
    public void applicationsThroughErrors() throws Exception {
        Store.User me = signIn("热门庄家");
        String betId = bet(me, "一年读完五十本书");
        for (int i = 0; i < 11; i++) {
            // Eleven applicants give the applications list two pages.
            post("applyParticipation", "userId", user("申请者" + i).userId, "betId", betId, "content", "我来");
        }
        // Offline, MineActivity shows the network toast and its avatar starts no screen, so opens
        // answers null.
        offline(() -> {
            MineActivity mine = start(MineActivity.class);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(null, opens(mine, R.id.iv_other_avatar));
        });
        // Deleting the bet removes its applications, which empties the list on the last refresh.
        pagesThroughErrors(start(JoinListActivity.class), R.id.pull_list,
                () -> post("delBet", "userId", me.userId, "betId", betId));
    }

    /** One picture (the avatar's, as the Me tab opens it), full screen. */
    @Test
    public void lookAtOnePicture() throws Exception {
        Store.User me = signIn("有头像的");
        // The icon is uploaded as the Base64 of a small JPEG, and the server answers with the URL
        // that key_path hands to the viewer.
        String icon = post("editIcon", "userId", me.userId, "icon",
                Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(picture("icon.jpg").getPath())))).get("icon").getAsString();
        Activity pic = start(LookOnePicActivity.class, new Intent().putExtra("key_path", icon));
        ImageView photo = (ImageView) pic.findViewById(R.id.photo_view_fragment);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 8);
        // A single path gives a pager with one page.
        assertEquals(1, ((ViewPager) pic.findViewById(R.id.vp_look_one_pic)).getAdapter().getCount());
    }
}
