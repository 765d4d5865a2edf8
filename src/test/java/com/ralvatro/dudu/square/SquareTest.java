/*
 * Robolectric tests for the square tab's bet feeds and for the watched-bets list. Each test seeds
 * the shared store through AppTest helpers with users, bets, follows, participants or banners,
 * then starts an activity. It finds the feed ListView through the fragment managers, acts on rows,
 * popups or pull gestures, and checks list contents, toasts, started intents and store records.
 * The static helpers feed, rows, find, rowView, pullUp and watched are shared by the tests. Direct
 * reads and writes of store collections are sometimes made while holding the store's monitor.
 */
package com.ralvatro.dudu.square;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.WebViewActivity;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.activity.home.JudgeBetActivity;
import com.ralvatro.dudu.activity.home.LookAtPicActivity;
import com.ralvatro.dudu.activity.home.ResultDetailActivity;
import com.ralvatro.dudu.activity.mine.MyDuYueActivity;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.fragment.home.SquareFragment;
import com.ralvatro.dudu.fragment.home.WatchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.BetApi;
import server.Server;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square tab: the bet feeds, paging, banner, join, follow, share, delete, report. */
public class SquareTest extends AppTest {

    /** The main screen's square tab with the feed of the given type ("0" latest, "3" hot, "1" friends) loaded. */
    static ListView feed(MainActivity main, String type) {
        // Switches to the square tab before looking up fragments, so the SquareFragment and its
        // child pages are searched only after the tab has been selected.
        click(main, R.id.tv_main_square);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SquareFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // Pages are matched on their "type" argument. A page whose arguments lack that
                    // key yields null, which never equals the given type, so that page is skipped.
                    if (type.equals(page.getArguments().getString("type"))) {
                        ListView list = (ListView) page.getView().findViewById(R.id.sliderefresh_list_view);
                        // Waits until the list holds more than its header rows, so callers get a
                        // feed with at least one bet loaded rather than only the header.
                        waitFor(() -> list.getCount() > list.getHeaderViewsCount());
                        return list;
                    }
                }
            }
        }
        // Reached when no child page of any SquareFragment carries the requested type.
        throw new AssertionError("no feed " + type);
    }

    /** The bets a list holds, without its header. */
    static int rows(ListView list) {
        // The ListView's adapter includes header rows in its count, so they are subtracted. For
        // example, 11 entries with one header give 10 bets.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The list position of the bet, or -1. */
    static int find(ListView list, String betId) {
        // Starts after the headers, so each item cast to BetBean is a bet. Positions still count
        // the headers, which puts the newest bet of a feed at position 1 in these tests.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            if (((BetBean) list.getItemAtPosition(i)).getBetid().equals(betId)) {
                return i;
            }
        }
        // Returns -1 when the bet is absent. ownerDeletesBet waits for exactly this value.
        return -1;
    }

    /** The bet's row on screen (scrolled to). */
    static View rowView(ListView list, String betId) {
        // Looks up the position first, then delegates to the position overload.
        return rowView(list, find(list, betId));
    }

    @Test
    public void latestFeedShowsAndPages() {
        Store.User owner = signIn("阿杰");
        for (int i = 1; i <= 12; i++) {
            bet(owner, "早起第" + i + "天");
        }
        // Twelve bets but one page: the first load shows 10, newest first, so position 1 (just
        // after the header) holds "早起第12天".
        ListView list = feed(start(MainActivity.class), "0");
        assertEquals(10, rows(list));
        assertEquals("早起第12天", ((BetBean) list.getItemAtPosition(1)).getBetdescribe());
        pullUp(list);
        waitFor(() -> rows(list) > 10);
        // After paging, all 12 bets follow the single header, so the oldest bet sits at position
        // 12.
        assertEquals("早起第1天", ((BetBean) list.getItemAtPosition(12)).getBetdescribe());
        // pull down, or a new bet's broadcast: the first page again, newest first
        String first = bet(owner, "早起第13天");
        // The list is returned to the top before the downward pull, so the gesture acts on the
        // list's first row.
        list.setSelection(0);
        advance(1000);
        pull((View) list.getParent(), true);
        // A refresh replaces the loaded pages rather than appending, so the count drops back to 10
        // and the newly made bet takes position 1.
        waitFor(() -> rows(list) == 10 && find(list, first) == 1);
        String second = bet(owner, "早起第14天");
        // The refreshlatest broadcast reloads the feed without any gesture, putting the next new
        // bet first.
        list.getContext().sendBroadcast(new Intent("com.ralvatro.dudu.refreshlatest"));
        waitFor(() -> find(list, second) == 1);
    }

    /** Another tab and back reloads a feed; a reload that finds no bets empties the list. */
    @Test
    public void feedReloadsOnTabSwitchAndEmptiesWhenNothingIsLeft() {
        Store.User owner = signIn("阿牛");
        Store.User me = signIn("阿马");
        follows(me, owner);
        follows(owner, me);
        bet(owner, "每天背单词");
        MainActivity main = start(MainActivity.class);
        ListView friends = feed(main, "1");
        // This bet is made after the friends feed has loaded, so it can only appear through a
        // reload.
        String newer = bet(owner, "每天练字");
        click(main, R.id.square_second_tab_button);
        // Leaving for the second tab and coming back to the third makes the friends list reload,
        // which puts the newer bet at position 1.
        click(main, R.id.square_third_tab_button);
        waitFor(() -> find(friends, newer) == 1);
        synchronized (store()) {
            // Removes every follow record whose userId is this user, so the next friends query
            // returns no bets.
            store().follows.removeIf(f -> me.userId.equals(Server.str(f, "userId")));
        }
        main.sendBroadcast(new Intent("com.ralvatro.dudu.refreshlatest"));
        // The empty view is looked up two parents above the list.
        View empty = ((View) friends.getParent().getParent()).findViewById(R.id.goal_emptyElement);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(friends));
    }

    /** A judgement made while the feeds have no page yet, their first load having failed, goes through. */
    @Test
    public void judgementBeforeTheFeedsLoadedGoesThrough() throws Exception {
        Store.User owner = signIn("阿鹿");
        // The extra argument gives the bet a negative time offset, as in
        // pendingJudgementsRowOpensJudgeScreen, where such a bet counts as awaiting judgement.
        String betId = bet(owner, "学会做饭", -60000L);
        Store.User me = signIn("阿鹤");
        // Adding this user as a participant makes the bet one they must judge.
        add(store().participants, row("betId", betId, "userId", me.userId));
        // The main screen opens offline, so the square's first feed load fails and the feeds have
        // no page when the judgement is made.
        offline(() -> click(start(MainActivity.class), R.id.tv_main_square));
        JudgeBetActivity judge = start(JudgeBetActivity.class);
        ListView list = judge.findViewById(R.id.list_judge_bet);
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // follow returns the activity started from the judge screen, here the result detail.
        ResultDetailActivity result = (ResultDetailActivity) follow(judge);
        waitFor(() -> result.findViewById(R.id.ll_vote_container).getVisibility() == View.VISIBLE);
        click(result, R.id.btn_vote_success);
        // The success toast shows the vote went through, even though the feeds never loaded.
        waitFor(() -> "投票成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void joinTurnsRowPending() {
        Store.User owner = signIn("老王");
        String betId = bet(owner, "一个月减五斤");
        Store.User me = signIn("小李");
        ListView list = feed(start(MainActivity.class), "0");
        View row = rowView(list, betId);
        // A bet the viewer neither owns nor has joined shows the join label on its right button.
        assertEquals("和Ta打Du", text(row, R.id.tv_arrange_right_count));
        row.findViewById(R.id.tv_arrange_right_count).performClick();
        // The row is fetched again each time the condition is checked, so the assertion reads the
        // redrawn row after the state change.
        waitFor(() -> "审核中".equals(text(rowView(list, betId), R.id.tv_arrange_right_count)));
        assertEquals("申请已提交！", ShadowToast.getTextOfLatestToast());
        JsonObject application = store().applications.get(store().applications.size() - 1);
        assertEquals(me.userId, application.get("userId").getAsString());
        // The newest application belongs to this user and is stored with status "-1", the value
        // the row shows as pending.
        assertEquals("-1", application.get("status").getAsString());
    }

    @Test
    public void endedBetCannotBeJoined() {
        Store.User owner = signIn("老赵");
        // 25 hours in milliseconds back, which makes both buttons read as ended.
        String betId = bet(owner, "三天读完一本书", -25 * 3600000L);
        signIn("小钱");
        View row = rowView(feed(start(MainActivity.class), "0"), betId);
        assertEquals("Du约已结束", text(row, R.id.tv_arrange_left_count));
        assertEquals("已结束", text(row, R.id.tv_arrange_right_count));
        int applications = store().applications.size();
        row.findViewById(R.id.tv_arrange_right_count).performClick();
        assertEquals("Du约已结束", ShadowToast.getTextOfLatestToast());
        advance(100);
        // After the toast and 100 ms more, the application count is unchanged, so tapping an ended
        // bet sends no join request.
        assertEquals(applications, store().applications.size());
    }

    @Test
    public void followAndUnfollowUpdateCountAndOtherFeeds() {
        Store.User owner = signIn("大刘");
        Store.User me = signIn("小周");
        // friends follow each other, so the bet is in the friends feed too
        follows(me, owner);
        follows(owner, me);
        String betId = bet(owner, "每天跑五公里");
        MainActivity main = start(MainActivity.class);
        ListView friends = feed(main, "1");
        ListView latest = feed(main, "0");
        // The date view acts as the follow toggle and shows "关注" followed by the follower count.
        rowView(latest, betId).findViewById(R.id.tv_arrange_date).performClick();
        waitFor(() -> text(rowView(latest, betId), R.id.tv_arrange_date).equals("关注1"));
        // The same bet's bean in the friends feed shows the new count without any reload of that
        // feed.
        assertEquals("1", ((BetBean) friends.getItemAtPosition(find(friends, betId))).getAttentionCount());
        synchronized (store()) {
            // The server's view of the bet for this user confirms the follow flag.
            assertEquals("1", BetApi.view(store(), BetApi.find(store(), betId), me.userId).get("isAttention").getAsString());
        }
        rowView(latest, betId).findViewById(R.id.tv_arrange_date).performClick();
        waitFor(() -> text(rowView(latest, betId), R.id.tv_arrange_date).equals("关注0"));
        synchronized (store()) {
            assertEquals("0", BetApi.view(store(), BetApi.find(store(), betId), me.userId).get("attentionCount").getAsString());
        }
    }

    @Test
    public void watchedBetsOfOneselfAndOfAnother() {
        Store.User owner = signIn("阿强");
        String mine = bet(owner, "学会游泳");
        String theirs = bet(owner, "读完十本书");
        Store.User other = signIn("阿珍");
        Store.User me = signIn("阿明");
        // Bet-kind follow records are written straight into the store, one for each of two users.
        add(store().follows, row("kind", "bet", "betId", mine, "userId", me.userId));
        add(store().follows, row("kind", "bet", "betId", theirs, "userId", other.userId));
        ListView list = watched(start(MyDuYueActivity.class));
        // The watched list has no header, so its only bet is at position 0.
        assertEquals(1, rows(list));
        assertEquals("学会游泳", ((BetBean) list.getItemAtPosition(0)).getBetdescribe());
        // Passing another user's id lists that user's watched bets instead of the signed-in
        // user's.
        Intent intent = new Intent().putExtra("userId", other.userId).putExtra("data", other.nickName);
        list = watched(start(MyDuYueActivity.class, intent));
        assertEquals(1, rows(list));
        assertEquals("读完十本书", ((BetBean) list.getItemAtPosition(0)).getBetdescribe());
        // The viewer does not watch that bet, so its attention flag is "0".
        assertEquals("0", ((BetBean) list.getItemAtPosition(0)).getIsAttention());
    }

    /** A page of watched bets that failed to load comes on the next pull up. */
    @Test
    public void watchedPageThatFailedComesNextTime() throws Exception {
        Store.User owner = signIn("阿龙");
        Store.User me = signIn("阿虎");
        for (int i = 0; i < 11; i++) {
            // Eleven watched bets make one full page of 10 plus one bet on the next page.
            add(store().follows, row("kind", "bet", "betId", bet(owner, "围观" + i), "userId", me.userId));
        }
        ListView list = watched(start(MyDuYueActivity.class));
        assertEquals(10, rows(list));
        offline(() -> {
            // The pull made offline fails with a toast, and the 11th bet must not be lost.
            pullUp(list);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
        pullUp(list);
        // The next pull up, made online, loads the page that failed before.
        waitFor(() -> rows(list) == 11);
    }

    /** Scrolls the list to its end and pulls up for the next page. */
    static void pullUp(ListView list) {
        // Jumps to the last item, then scrolls in half-height steps, at most 20 times, until the
        // list cannot scroll down any further.
        list.setSelection(list.getCount() - 1);
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollListBy(list.getHeight() / 2);
            // Advances 20 ms after each scroll step before the next scroll check.
            advance(20);
        }
        // A pull on the list's parent with false is the upward, next-page gesture, in contrast
        // with the true used for a refresh.
        pull((View) list.getParent(), false);
    }

    static ListView watched(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WatchFragment) {
                ListView list = (ListView) f.getView().findViewById(R.id.watch_list_view);
                // No header here, so any item at all means the list has loaded.
                waitFor(() -> list.getCount() > 0);
                return list;
            }
        }
        throw new AssertionError("no watched list");
    }

    @Test
    public void ownerDeletesBet() {
        Store.User owner = signIn("阿花");
        String betId = bet(owner, "戒掉奶茶");
        ListView list = feed(start(MainActivity.class), "0");
        // The row's iv_abc view opens the popup that holds delete and report.
        rowView(list, betId).findViewById(R.id.iv_abc).performClick();
        View delete = popup().findViewById(R.id.button_delete);
        // The owner sees the delete button.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> find(list, betId) == -1);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        synchronized (store()) {
            // The bet is gone from the store as well as from the list.
            assertNull(BetApi.find(store(), betId));
        }
    }

    @Test
    public void otherUserReportsBet() {
        Store.User owner = signIn("阿飞");
        String betId = bet(owner, "一周不吃外卖");
        Store.User me = signIn("阿静");
        ListView list = feed(start(MainActivity.class), "0");
        rowView(list, betId).findViewById(R.id.iv_abc).performClick();
        // For a user who is not the owner, delete is hidden.
        assertEquals(View.GONE, popup().findViewById(R.id.button_delete).getVisibility());
        click(popup(), R.id.button_complain);
        waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject complaint = store().complaints.get(store().complaints.size() - 1);
        assertEquals(betId, complaint.get("betId").getAsString());
        // The complaint record names both the bet and the reporting user.
        assertEquals(me.userId, complaint.get("userId").getAsString());
    }

    @Test
    public void ownerSharesBetBySms() {
        Store.User owner = signIn("阿伟");
        String betId = bet(owner, "早睡早起", DAY, server.url() + "/img/0.jpg");
        MainActivity main = start(MainActivity.class);
        View row = rowView(feed(main, "0"), betId);
        // On the owner's own bet, the right button invites friends instead of offering to join.
        assertEquals("邀请好友打Du", text(row, R.id.tv_arrange_right_count));
        row.findViewById(R.id.tv_arrange_right_count).performClick();
        click(popup(), R.id.button20);
        Intent sms = shadowOf(main).getNextStartedActivity();
        // The SMS body carries the share text and ends with the bet's id as a query parameter.
        assertTrue(sms.getStringExtra("sms_body").contains("一顿饭") && sms.getStringExtra("sms_body").endsWith("betId=" + betId));
    }

    @Test
    public void rowPartsOpenTheirScreens() {
        Store.User owner = signIn("阿朱");
        String betId = bet(owner, "学会弹吉他", DAY, server.url() + "/img/0.jpg");
        signIn("阿碧");
        MainActivity main = start(MainActivity.class);
        ListView list = feed(main, "0");
        int position = find(list, betId);
        list.performItemClick(rowView(list, betId), position, position);
        assertEquals(GoalDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(betId, AppConfig.selectedBet.getBetid());
        // Cleared so that the next assertion proves the status tap sets the selected bet again.
        AppConfig.selectedBet = null;
        rowView(list, betId).findViewById(R.id.tv_arrange_status).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        // Tapping the status view opens the comments with key_comment set to 2.
        assertEquals(2, comments.getIntExtra("key_comment", 0));
        assertEquals(betId, AppConfig.selectedBet.getBetid());
        rowView(list, betId).findViewById(R.id.imgitem).performClick();
        Intent pictures = shadowOf(main).getNextStartedActivity();
        assertEquals(LookAtPicActivity.class.getName(), pictures.getComponent().getClassName());
        // The picture screen receives the whole bet as a serializable extra.
        assertEquals(betId, ((BetBean) pictures.getSerializableExtra("key_data")).getBetid());
        rowView(list, betId).findViewById(R.id.civ_arrange_friend).performClick();
        // Tapping the avatar opens the owner's profile by user id.
        assertEquals(owner.userId, shadowOf(main).getNextStartedActivity().getStringExtra("key_other_userid"));
    }

    /** Rows tapped in turn each open their bet's detail, started as the host starts it, with its header and survey. */
    @Test
    public void rowsOpenTheirDetails() {
        Store.User owner = signIn("阿月");
        for (int i = 1; i <= 8; i++) {
            bet(owner, "第" + i + "个目标");
        }
        MainActivity main = start(MainActivity.class);
        ListView list = feed(main, "0");
        for (int position = 1; position <= 8; position++) {
            String describe = ((BetBean) list.getItemAtPosition(position)).getBetdescribe();
            // Each position from 1 to 8 is tapped in turn, skipping the header at 0.
            list.performItemClick(rowView(list, position), position, position);
            GoalDetailActivity detail = (GoalDetailActivity) follow(main);
            // Waits until the detail screen has its bet before reading its header and survey.
            waitFor(() -> detail.currentBet != null);
            assertEquals(describe, text(detail, R.id.tv_description));
            assertTrue(text(detail, R.id.goalsurvey_status).contains("Du约进行中"));
        }
    }

    @Test
    public void bannerOpensItsLink() {
        add(store().banners, row("title", "新年活动", "picUrl", server.url() + "/img/0.jpg", "linkUrl", "http://h5.example/new-year"));
        signIn("阿紫");
        MainActivity main = start(MainActivity.class);
        ListView list = feed(main, "0");
        View banner = list.findViewById(R.id.goal_image);
        // The banner image in the list header becomes visible once the banner data arrives.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives the banner's linkUrl unchanged.
        assertEquals("http://h5.example/new-year", web.getStringExtra("key_url"));
    }

    @Test
    public void pendingJudgementsRowOpensJudgeScreen() {
        Store.User owner = signIn("阿紫");
        String betId = bet(owner, "考过驾照", -60000L);
        Store.User me = signIn("阿青");
        add(store().participants, row("betId", betId, "userId", me.userId));
        MainActivity main = start(MainActivity.class);
        ListView list = feed(main, "0");
        View header = list.findViewById(R.id.empty_layout);
        // The header row shows how many bets await this user's judgement, here 1.
        assertEquals("1", ((TextView) header.findViewById(R.id.empty_text)).getText().toString());
        header.performClick();
        // Tapping the header opens the judge screen.
        assertEquals(JudgeBetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
