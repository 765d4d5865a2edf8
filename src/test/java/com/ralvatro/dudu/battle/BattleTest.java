/*
 * Takes the battle screens through their paths against the server that the base class starts: the
 * main feed's paging and refresh, voting from the feed and the detail, comment paging and replies,
 * reports, sharing, my battles, slave and master lists, result screens, and an answer that lacks
 * the app's envelope. Each test seeds the shared store through BattleApi or post, opens a screen
 * with start or detail, and calls waitFor so the server's answers arrive before it checks views,
 * toasts or store rows. The helpers count store rows, list the battle ids in a list, and scroll a
 * list to its end to load the next page.
 */
package com.ralvatro.dudu.battle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.battle.BattleDetailActivity;
import com.ralvatro.dudu.activity.battle.BattleResultActivity;
import com.ralvatro.dudu.activity.battle.MyBattleActivity;
import com.ralvatro.dudu.activity.battle.MySlaveActivity;
import com.ralvatro.dudu.activity.home.InviteSuccessActivity;
import com.ralvatro.dudu.activity.mine.OtherCenterActivity;
import com.ralvatro.dudu.bean.UserVO;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.wxapi.WXEntryActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BattleApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The battle feed, voting, the detail with comments, report, share, my battles, slaves and the result, and sharing to WeChat. */
public class BattleTest extends AppTest {

    /**
     * Counts the rows whose field, read as a string, equals the value; a row without the field
     * adds zero. The count holds the store's lock, as every helper in the base class does when it
     * touches the store's lists.
     */
    private static int count(List<JsonObject> rows, String field, String value) {
        synchronized (store()) {
            int n = 0;
            for (JsonObject row : rows) {
                n += row.has(field) && row.get(field).getAsString().equals(value) ? 1 : 0;
            }
            return n;
        }
    }

    /** Scrolls a list to its end, lets it lay out, and pulls up for the next page. */
    private static void loadMore(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        list.setSelection(list.getCount() - 1);
        advance(10);
        // The refresh layout is found by a fixed id, so every screen passed in must hold
        // R.id.layout_refresh, or pull gets a null view.
        pull(activity.findViewById(R.id.layout_refresh), false);
    }

    /** The battles a list holds, by id: " 3 1 ". */
    private static String warIds(ListView list) {
        // Puts a space before and after each id, e.g. " 3 1 ", so that contains(" 1 ") cannot
        // match inside " 11 ", and startsWith or endsWith test the first or last battle exactly.
        StringBuilder ids = new StringBuilder(" ");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of any other type are skipped and leave no id.
            if (item instanceof SimpleWarListResVO) {
                ids.append(((SimpleWarListResVO) item).getWarid()).append(' ');
            }
        }
        return ids.toString();
    }

    /** The battle's detail, once its answer has arrived. */
    private static BattleDetailActivity detail(String warId, String content) {
        BattleDetailActivity detail = start(BattleDetailActivity.class, new Intent().putExtra("warId", warId));
        // The battle's own question is passed as the content: it appears in the comment list once
        // the detail's answer has arrived.
        waitFor(() -> texts(detail.findViewById(R.id.lv_comment)).contains(content));
        return detail;
    }

    @Test
    public void feedPagesAndRefreshes() {
        signIn("阿甲");
        // Eleven battles are made, this one first; with ten to a page the feed shows the ten
        // newest, so this one stays out until the next page loads.
        String first = BattleApi.create(store(), "先有鸡还是先有蛋", "鸡", "蛋");
        for (int i = 0; i < 10; i++) {
            BattleApi.create(store(), "对战" + i, "左", "右");
        }
        MainActivity main = start(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.lv_battle);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(texts(list).containsAll(Arrays.asList("对战9", "左", "0票", "右")));
        assertFalse(warIds(list).contains(" " + first + " "));
        // the guide overlay shows on the first run until it is tapped
        assertEquals(View.VISIBLE, main.findViewById(R.id.guideLayout).getVisibility());
        click(main, R.id.guideLayout);
        assertEquals(View.GONE, main.findViewById(R.id.guideLayout).getVisibility());
        // a card opens its battle
        list.getChildAt(0).performClick();
        // The click only asks for the screen; the intent is read but not started, so the test
        // stays on the feed.
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(BattleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(((SimpleWarListResVO) list.getAdapter().getItem(0)).getWarid(), opened.getStringExtra("warId"));
        // The next page brings the eleventh and oldest battle.
        loadMore(main, R.id.lv_battle);
        waitFor(() -> warIds(list).contains(" " + first + " "));

        // A battle made after the feed has loaded only reaches the list through a pull-down from
        // the top.
        String newest = BattleApi.create(store(), "最新的对战", "是", "否");
        list.setSelection(0);
        advance(10);
        pull(main.findViewById(R.id.layout_refresh), true);
        waitFor(() -> warIds(list).startsWith(" " + newest + " "));
        // After the refresh the list holds ten again: the first page replaces the eleven that were
        // loaded, with the new battle first.
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void voteCountsOnce() {
        Store.User me = signIn("阿乙");
        String warId = BattleApi.create(store(), "甜豆花还是咸豆花", "甜", "咸");
        // Opened before the vote, this screen still shows the battle as not voted on, and it is
        // used below to reach the server's own check.
        BattleDetailActivity stale = detail(warId, "甜豆花还是咸豆花");
        MainActivity main = start(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.lv_battle);
        waitFor(() -> warIds(list).startsWith(" " + warId + " "));
        // Voting takes a long press on an option's button.
        list.getChildAt(0).findViewById(R.id.vote0ln).performLongClick();
        waitFor(() -> texts(list.getChildAt(0)).contains("1票"));
        // Exactly one stored vote carries the first option's id, so the long press sent one
        // request.
        assertEquals(1, count(store().votes, "voteId", voteId(warId, 0)));

        // the card knows the choice: a second long press sends nothing
        list.getChildAt(0).findViewById(R.id.vote1ln).performLongClick();
        assertEquals("该对战你已经投过票了", ShadowToast.getTextOfLatestToast());
        // a screen loaded before the vote tries again: the server refuses it
        ShadowToast.reset();
        stale.findViewById(R.id.vote1ln).performLongClick();
        waitFor(() -> "该对战你已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        // The user still has one vote and the second option has none, so the refused request
        // stored nothing.
        assertEquals(1, count(store().votes, "userId", me.userId));
        assertEquals(0, count(store().votes, "voteId", voteId(warId, 1)));
    }

    @Test
    public void detailPagesCommentsAndRepliesUnderTheComment() {
        Store.User other = user("阿丙");
        String warId = BattleApi.create(store(), "猫好还是狗好", "猫", "狗");
        // Eleven comments by another user go in through the same endpoint the app posts to; with
        // ten to a page the detail first shows ten.
        for (int i = 0; i < 11; i++) {
            post("1.4/createComment", "productId", warId, "type", "1", "commentid", "0", "commentsUserid", other.userId, "content", "评论" + i);
        }
        Store.User me = signIn("阿丁");
        BattleDetailActivity detail = detail(warId, "猫好还是狗好");
        ListView list = (ListView) detail.findViewById(R.id.lv_comment);
        assertTrue(texts(list).containsAll(Arrays.asList("猫", "狗", "0票", "评论 11")));
        // One header row for the battle plus ten comments; the eleventh comes with the next page.
        assertEquals(1 + 10, list.getAdapter().getCount());
        // Row 1, the first one under the header, holds the newest comment, the last of the eleven
        // posted.
        assertTrue(texts(rowView(list, 1)).containsAll(Arrays.asList("阿丙", "评论10")));
        loadMore(detail, R.id.lv_comment);
        waitFor(() -> list.getAdapter().getCount() == 1 + 11);

        // The comment button asks for the comment screen, which writeComment follows, fills in,
        // sends and hands back.
        click(detail, R.id.btn_comment);
        writeComment(detail, "我选猫");
        waitFor(() -> texts(rowView(list, 1)).contains("我选猫"));
        // Signing in as another user before replying makes the reply come from someone other than
        // the author of the comment in row 1.
        signIn("阿戊");
        // A tap on a comment row opens the comment screen as a reply to that comment.
        rowView(list, 1).performClick();
        writeComment(detail, "狗更好");
        // the newest thread first, the reply right under its comment
        waitFor(() -> texts(rowView(list, 2)).contains("回复@阿丁:狗更好"));
        assertTrue(texts(rowView(list, 1)).contains("我选猫"));
        // One stored comment names the first signed-in user as the one replied to.
        assertEquals(1, count(store().comments, "beReplyUserid", me.userId));
    }

    /** The left vote button of an ended battle, in the feed and in my battles, only says so. */
    @Test
    public void endedBattleVoteButtonOpensNothing() {
        Store.User me = signIn("阿午");
        String warId = BattleApi.create(store(), "包子还是油条", "包子", "油条");
        vote(me, warId, 0);
        // The stored battle's status is set directly under the store's lock, without a call
        // through BattleApi.
        synchronized (store()) {
            for (JsonObject war : store().battles) {
                if (war.get("warid").getAsString().equals(warId)) {
                    war.addProperty("status", 3);
                }
            }
        }
        MainActivity main = start(MainActivity.class);
        MyBattleActivity my = start(MyBattleActivity.class, new Intent().putExtra("userId", me.userId));
        // The same check runs on both screens, since each lists its battles in a list with the
        // same id.
        for (Activity screen : Arrays.asList(main, my)) {
            ListView list = (ListView) screen.findViewById(R.id.lv_battle);
            waitFor(() -> warIds(list).startsWith(" " + warId + " "));
            // A plain click on the left vote button, not the long press that casts a vote.
            list.getChildAt(0).findViewById(R.id.vote0).performClick();
            assertEquals("已结束", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity answers null when the click asked for no screen.
            assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void reportReachesTheServer() {
        Store.User me = signIn("阿己");
        String warId = BattleApi.create(store(), "早起还是晚睡", "早起", "晚睡");
        BattleDetailActivity detail = detail(warId, "早起还是晚睡");
        // The title's right button opens a popup; popup() throws unless it is showing, so the next
        // click only runs on an open menu.
        click(detail, R.id.tv_title_right);
        click(popup(), R.id.button_complain);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the report is sent, the popup has closed.
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Each field is counted on its own: one complaint names the battle, and one names the
        // user.
        assertEquals(1, count(store().complaints, "warId", warId));
        assertEquals(1, count(store().complaints, "userId", me.userId));
    }

    /** Waits for a share to reach the WeChat stand-in, whose answer opens WXEntryActivity, and answers the screen that opens next. */
    private static Activity viaWeChat(Activity from) {
        Activity entry = next(from);
        assertEquals(WXEntryActivity.class, entry.getClass());
        return next(entry);
    }

    /** WeChat gets the share once its backdrop has loaded as the thumbnail; QQ at once. */
    @Test
    public void shareSheetSendsTheBattleToWeChatAndQq() {
        signIn("阿庚");
        String warId = BattleApi.create(store(), "火锅还是烧烤", "火锅", "烧烤");
        BattleDetailActivity detail = detail(warId, "火锅还是烧烤");
        click(detail, R.id.iv_title_extra);
        View sheet = popup();
        // On a battle's detail the sheet hides button20, so only the buttons it shows are pressed
        // below.
        assertEquals(View.GONE, sheet.findViewById(R.id.button20).getVisibility());
        // This entry goes through WeChat, so the test waits for WXEntryActivity and then for the
        // screen that opens after it.
        sheet.findViewById(R.id.button15).performClick();
        assertEquals(InviteSuccessActivity.class, viaWeChat(detail).getClass());
        // The sheet is opened anew for the second share.
        click(detail, R.id.iv_title_extra);
        popup().findViewById(R.id.button17).performClick();
        // This entry leads to the success screen directly, with no WXEntryActivity step between.
        Activity done = next(detail);
        assertEquals(InviteSuccessActivity.class, done.getClass());
        assertTrue(texts(done.getWindow().getDecorView()).contains("去对战"));
    }

    @Test
    public void myBattlesPageWithTheirResults() {
        Store.User me = signIn("阿辛");
        // The first option gets two votes, this user's and one more, and the second gets one; then
        // the battle ends, so the first side wins and this user's row later shows the win badge.
        String won = BattleApi.create(store(), "赢了的对战", "甲", "乙");
        vote(me, won, 0);
        vote(user("阿壬"), won, 1);
        vote(user("阿癸"), won, 0);
        BattleApi.end(store(), won);
        // Ten more battles that this user voted on, all newer, fill the first page, so the won
        // battle appears only after the next page, at position 10.
        for (int i = 0; i < 10; i++) {
            vote(me, BattleApi.create(store(), "投过的对战" + i, "甲", "乙"), 1);
        }
        // A battle this user never voted on must stay out of their list.
        String notMine = BattleApi.create(store(), "没投的对战", "甲", "乙");
        MyBattleActivity my = start(MyBattleActivity.class, new Intent().putExtra("userId", me.userId));
        ListView list = (ListView) my.findViewById(R.id.lv_battle);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertFalse(warIds(list).contains(" " + notMine + " "));
        loadMore(my, R.id.lv_battle);
        waitFor(() -> warIds(list).endsWith(" " + won + " "));
        View row = rowView(list, 10);
        assertTrue(texts(row).contains("赢了的对战"));
        View badge = row.findViewById(R.id.resultBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge is checked by the resource its drawable was made from.
        assertEquals(R.drawable.battle_win, Shadows.shadowOf(((android.widget.ImageView) badge).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void slavesPageOnAndMastersOpenTheirPage() {
        Store.User master = user("奴隶主");
        String warId = BattleApi.create(store(), "一打十一", "多", "少");
        // Eleven helpers and the master take the first option and eleven others take the second:
        // twelve against eleven, so the first side wins and the second side's voters are listed as
        // the master's slaves.
        for (int i = 0; i < 11; i++) {
            vote(user("帮手" + i), warId, 0);
        }
        vote(master, warId, 0);
        List<Store.User> slaves = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            slaves.add(user("奴隶" + i));
            vote(slaves.get(i), warId, 1);
        }
        BattleApi.end(store(), warId);
        signIn("阿观");
        // key_data 0 asks for a user's slaves and 1 for their masters, as the titles checked below
        // show; data carries the name the title uses.
        MySlaveActivity slaveList = start(MySlaveActivity.class, new Intent()
                .putExtra("userId", master.userId).putExtra("data", "奴隶主").putExtra("key_data", "0"));
        ListView list = (ListView) slaveList.findViewById(R.id.list_view);
        // Ten of the eleven slaves fill the first page.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(texts(slaveList.getWindow().getDecorView()).containsAll(Arrays.asList("奴隶主的奴隶", "奴隶10")));
        loadMore(slaveList, R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 11);
        // The slaves come newest vote first: the last one to vote is item 0 and the first is item
        // 10.
        assertEquals("奴隶10", ((UserVO) list.getAdapter().getItem(0)).getNickname());
        assertEquals("奴隶0", ((UserVO) list.getAdapter().getItem(10)).getNickname());

        MySlaveActivity masters = start(MySlaveActivity.class, new Intent()
                .putExtra("userId", slaves.get(0).userId).putExtra("data", "奴隶0").putExtra("key_data", "1"));
        ListView masterList = (ListView) masters.findViewById(R.id.list_view);
        // Twelve users voted on the winning side, so the masters list also fills a page of ten.
        waitFor(() -> masterList.getAdapter().getCount() == 10);
        assertTrue(texts(masters.getWindow().getDecorView()).containsAll(Arrays.asList("奴隶0的主人", "奴隶主")));
        // An item click on a master asks for that user's page, passing their id.
        masterList.performItemClick(masterList.getChildAt(0), 0, 0);
        Intent page = Shadows.shadowOf(masters).getNextStartedActivity();
        assertEquals(OtherCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(master.userId, page.getStringExtra("key_other_userid"));
    }

    @Test
    public void endedBattleShowsTheResult() {
        // Both users sign in in turn, and only the second stays signed in; as() switches back to
        // the first one later.
        Store.User loser = signIn("阿寅");
        Store.User me = signIn("阿子");
        String warId = BattleApi.create(store(), "谁赢谁输", "赢", "输");
        BattleDetailActivity open = detail(warId, "谁赢谁输");
        open.findViewById(R.id.vote0ln).performLongClick();
        waitFor(() -> texts(open.findViewById(R.id.vote0ln)).contains("1票"));
        assertEquals(1, count(store().votes, "userId", me.userId));
        // While the battle still runs, the result button is hidden.
        assertEquals(View.GONE, open.findViewById(R.id.tv_battle_result).getVisibility());
        // Final tally: the first option has three votes, this user's and two more, and the second
        // has two, the loser's and one more; so the winner's result counts two captured.
        vote(user("阿丑"), warId, 0);
        vote(user("阿卯"), warId, 0);
        vote(loser, warId, 1);
        vote(user("阿辰"), warId, 1);
        BattleApi.end(store(), warId);

        BattleDetailActivity detail = detail(warId, "谁赢谁输");
        // On the ended battle a long press only shows a toast and sends no vote.
        detail.findViewById(R.id.vote1ln).performLongClick();
        assertEquals("该对战投票结束", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.tv_battle_result);
        Activity result = follow(detail);
        assertEquals(BattleResultActivity.class, result.getClass());
        waitFor(() -> texts(result.getWindow().getDecorView()).contains("捕获2只野生奴隶"));
        List<String> shown = texts(result.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("阿子", "在对战中获胜", "阿寅", "阿辰")));
        click(result, R.id.btn_view_slaves);
        Intent slaves = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(MySlaveActivity.class.getName(), slaves.getComponent().getClassName());
        // From the winner's result, the slaves button asks for MySlaveActivity with key_data 0,
        // the slaves list.
        assertEquals("0", slaves.getStringExtra("key_data"));

        // as() switches the session to the loser without making a new user, so the same battle
        // shows the losing result and the winners as masters.
        as(loser);
        BattleDetailActivity lost = detail(warId, "谁赢谁输");
        click(lost, R.id.tv_battle_result);
        Activity lostResult = follow(lost);
        waitFor(() -> texts(lostResult.getWindow().getDecorView()).contains("在对战中失败"));
        assertTrue(texts(lostResult.getWindow().getDecorView()).containsAll(Arrays.asList("愿DU服输，你的主人是", "阿子", "阿丑", "阿卯")));
        assertEquals(View.GONE, lostResult.findViewById(R.id.btn_view_slaves).getVisibility());
        // the result is shared through the sheet, with its picture to the WeChat timeline
        click(lostResult, R.id.btn_share);
        click(popup(), R.id.button16);
        assertEquals(InviteSuccessActivity.class, viaWeChat(lostResult).getClass());
        click(lostResult, R.id.btn_share);
        // This entry leads to the success screen without a WXEntryActivity step, once the share
        // has gone out.
        click(popup(), R.id.button18);
        waitFor(() -> Shadows.shadowOf(lostResult).peekNextStartedActivity() != null);
        assertEquals(InviteSuccessActivity.class.getName(), Shadows.shadowOf(lostResult).getNextStartedActivity().getComponent().getClassName());
    }

    /** An answer without the app's envelope, as a gateway in front of the server may give: the load fails, shown as a network error. */
    @Test
    public void answerWithoutEnvelopeIsANetworkError() throws Exception {
        Store.User me = signIn("阿错");
        // A local HTTP server on a free port answers every path with status 200 and a JSON body
        // that lacks the app's envelope.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gateway.start();
        // The request queue is built on this setting, and the base class's teardown drops the
        // queue after each test, so the screen started next sends its requests here.
        System.setProperty("dudu.server", "http://127.0.0.1:" + gateway.getAddress().getPort());
        try {
            start(MyBattleActivity.class, new Intent().putExtra("userId", me.userId));
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            // Once the error toast is out, the latest dialog is no longer showing.
            assertFalse(dialog().isShowing());
        } finally {
            // The finally block puts the setting back and stops the gateway even when an assertion
            // fails; the teardown then drops the queue built on the gateway's address.
            System.setProperty("dudu.server", server.url());
            gateway.stop(0);
        }
    }
}
