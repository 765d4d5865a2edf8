/*
 * Checks the messages tab and the screens it leads to by seeding server.Store with rows (invite,
 * add with row, comment, bet), starting a screen, and waiting until its lists show the seeded
 * data. The helpers read what a ListView shows by asking its adapter to build each row's view, so
 * rows off screen count too. Started screens are read from Robolectric's record of the next
 * started intent, and each read consumes one. Switching users with as() between two open chats
 * lets one test act as both sides of a conversation.
 */
package com.ralvatro.dudu.messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.GuideActivity;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.SplashActivity;
import com.ralvatro.dudu.activity.battle.BattleDetailActivity;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.activity.mine.JoinListActivity;
import com.ralvatro.dudu.activity.msg.BetInviteActivity;
import com.ralvatro.dudu.activity.msg.ChatActivity;
import com.ralvatro.dudu.activity.msg.FriendActivity;
import com.ralvatro.dudu.activity.msg.UnReadSysMsgActivity;
import com.ralvatro.dudu.activity.msg.UnreadCommentActivity;
import com.ralvatro.dudu.bean.msg.MessageDetailVO;
import com.ralvatro.dudu.utils.DatabaseHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BattleApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre, chat, friends, system messages, comments received, invitations and push. */
public class MessagesTest extends AppTest {

    /**
     * Adds the invitation row straight into the store with no request; its fields are the ones the
     * invitation assertions read back.
     */
    static void invite(Store.User from, String betId, Store.User to) {
        add(store().invitations, row("betId", betId, "invitationUserId", from.userId, "beInvitationUserId", to.userId));
    }

    /**
     * Builds the extras ChatActivity reads for the other side of a chat: their id, nickname and
     * icon.
     */
    static Intent chatWith(Store.User other) {
        return new Intent().putExtra("key_other_userid", other.userId).putExtra("key_other_nickname", other.nickName)
                .putExtra("key_other_icon", other.icon);
    }

    /** The texts of each row of the list, as its adapter draws them. */
    static List<String> rows(ListView list) {
        // Each row is inflated fresh with a null convertView and its texts are joined by spaces,
        // so a row reads like "乙评论了你的Du约：不会下 ...".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** The chat's bubbles: "> " the user's own on the right, "< " the other's on the left. */
    static List<String> bubbles(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A visible right-hand layout marks the user's own message, whose text comes from
            // rightcontent; otherwise the text comes from leftcontent.
            boolean right = row.findViewById(R.id.right_layout).getVisibility() == View.VISIBLE;
            rows.add((right ? "> " : "< ") + ((TextView) row.findViewById(right ? R.id.rightcontent : R.id.leftcontent)).getText());
        }
        return rows;
    }

    static void clickRow(ListView list, int position) {
        // getChildAt takes an index among the views on screen, so the adapter position is shifted
        // by the first visible one: position 3 with row 2 first on screen is child 1. Idling the
        // main looper then runs what the click posted.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The text colour of a system message row. */
    static int color(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.survey_title_tv)).getCurrentTextColor();
    }

    /**
     * Each call consumes the intent it returns, so the next call gives the following one, or null.
     */
    static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // Keeps only the part after the last dot, so ".activity.msg.ChatActivity" becomes
        // "ChatActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void messageCentreShowsCountsAndChatsAndOpensEachScreen() {
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        as(a);
        // a receives one application to their bet, one comment on it, one invitation and one
        // private message from b; the header counts expected below are 1 comment, 1 invite, 3
        // system messages and 1 application.
        String mine = bet(a, "明天下雨");
        add(store().applications, row("userId", b.userId, "betId", mine, "content", "", "status", "-1"));
        comment(mine, b, "不会下");
        invite(b, bet(b, "周末爬山"), a);
        add(store().messages, row("msgId", "0", "sendUserId", b.userId, "recUserId", a.userId, "content", "你好", "createTime", "2020-01-01 00:00:00"));

        MainActivity main = start(MainActivity.class);
        // The tab's badge shows before the tab is even opened, once the unread counts have loaded.
        waitFor(() -> main.findViewById(R.id.iv_tab_message).getVisibility() == View.VISIBLE);
        click(main, R.id.rl_tab_message);
        ListView chats = main.findViewById(R.id.lv_message);
        waitFor(() -> chats.getCount() == 1);
        // Reading from the list's grandparent takes in the header rows with their counts as well
        // as the single chat row.
        assertEquals("[消息, 收到的评论, 1, 打Du邀请, 1, 系统消息, 3, 申请参与, 1, 好友列表, 私信, 乙, 你好]",
                texts((View) chats.getParent().getParent()).toString());

        int[] rows = {R.id.layout_msg_comment, R.id.layout_msg_invite, R.id.layout_msg_system, R.id.layout_msg_apply, R.id.layout_msg_friend};
        List<String> opened = new ArrayList<>();
        // Each header row is clicked in turn and the screen it starts is recorded; its intent is
        // consumed before the next click.
        for (int row : rows) {
            click(main, row);
            opened.add(screen(started(main)));
        }
        assertEquals(Arrays.asList(UnreadCommentActivity.class.getSimpleName(), BetInviteActivity.class.getSimpleName(),
                UnReadSysMsgActivity.class.getSimpleName(), JoinListActivity.class.getSimpleName(), FriendActivity.class.getSimpleName()), opened);
        clickRow(chats, 0);
        Intent chat = started(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.userId, chat.getStringExtra("key_other_userid"));
    }

    @Test
    public void chatGoesBothWaysAndKeepsTheLastMessageLocally() {
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        as(a);
        // Ten old messages from b, one second apart, so createTime fixes their order: 旧1 is the
        // oldest and 旧10 the newest.
        for (int i = 1; i <= 10; i++) {
            add(store().messages, row("msgId", "0", "sendUserId", b.userId, "recUserId", a.userId, "content", "旧" + i, "createTime", "2020-01-01 00:00:" + (10 + i)));
        }
        ChatActivity chat = start(ChatActivity.class, chatWith(b));
        ListView list = chat.findViewById(R.id.chat_list);
        // Only the newest ten of the eleven messages load at first.
        waitFor(() -> list.getCount() == 10);
        ((EditText) chat.findViewById(R.id.input_edit)).setText("你好");
        click(chat, R.id.send_button);
        waitFor(() -> bubbles(list).contains("> 你好"));
        // Adding 你好 pushes 旧1 off the top, so ten bubbles show from 旧2 on, and the input is
        // cleared after sending.
        assertEquals("[< 旧2, < 旧3, < 旧4, < 旧5, < 旧6, < 旧7, < 旧8, < 旧9, < 旧10, > 你好]", bubbles(list).toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.input_edit)).getText().toString());
        synchronized (store()) {
            assertTrue(store().messages.stream().anyMatch(m -> m.get("sendUserId").getAsString().equals(a.userId)
                    && m.get("recUserId").getAsString().equals(b.userId) && m.get("content").getAsString().equals("你好")));
        }
        // The local database keeps the conversation's last message under the other user's id.
        assertEquals("你好", DatabaseHelper.queryWhere(MessageDetailVO.class, "userid", new String[]{b.userId}).get(0).getContent());
        // the chat shows its latest message: older ones are pulled from its top
        list.setSelection(0);
        // Scrolled to the top and pulled down, the chat loads the older page, and 旧1 becomes the
        // first of eleven bubbles.
        advance(10);
        pull(chat.findViewById(R.id.refresh_view), true);
        waitFor(() -> list.getCount() == 11);
        assertEquals("< 旧1", bubbles(list).get(0));

        // As b, the same message shows on b's side as the other's bubble, the last of ten.
        as(b);
        ChatActivity other = start(ChatActivity.class, chatWith(a));
        ListView otherList = other.findViewById(R.id.chat_list);
        waitFor(() -> otherList.getCount() == 10);
        assertEquals("< 你好", bubbles(otherList).get(9));
        ((EditText) other.findViewById(R.id.input_edit)).setText("好啊");
        click(other, R.id.send_button);
        waitFor(() -> bubbles(otherList).contains("> 好啊"));

        // Back as a, right_button reloads the open chat, which then shows b's reply.
        as(a);
        click(chat, R.id.right_button);
        waitFor(() -> bubbles(list).contains("< 好啊"));
        // The local row for b is replaced, not added to: one row, holding the latest content 好啊.
        assertEquals("好啊", DatabaseHelper.queryWhere(MessageDetailVO.class, "userid", new String[]{b.userId}).get(0).getContent());
        assertEquals(1, DatabaseHelper.queryAll(MessageDetailVO.class).stream().filter(m -> m.getUserid().equals(b.userId)).count());
    }

    @Test
    public void emptyChatMessageIsRefused() {
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        as(a);
        ChatActivity chat = start(ChatActivity.class, chatWith(b));
        ((EditText) chat.findViewById(R.id.input_edit)).setText("   ");
        // Spaces alone count as empty: a toast appears and nothing from a is stored.
        click(chat, R.id.send_button);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        synchronized (store()) {
            assertTrue(store().messages.stream().noneMatch(m -> m.get("sendUserId").getAsString().equals(a.userId)));
        }
    }

    @Test
    public void friendOpensChat() throws Exception {
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        Store.User fan = signIn("丙");
        as(a);
        // Only mutual follows are friends: 丙 follows a without being followed back, so the list
        // holds 乙 alone.
        follows(a, b);
        follows(b, a);
        follows(fan, a);
        FriendActivity friends = start(FriendActivity.class);
        ListView list = friends.findViewById(R.id.friend_list);
        waitFor(() -> list.getCount() > 0);
        assertEquals("[乙]", rows(list).toString());
        clickRow(list, 0);
        // Tapping a friend starts ChatActivity titled with the friend's nickname and carrying
        // their id.
        ChatActivity chat = (ChatActivity) follow(friends);
        assertEquals("乙", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(b.userId, chat.getIntent().getStringExtra("key_other_userid"));

        // a refresh that fails can be pulled again; 乙 stops following back: a refresh empties the list
        View layout = friends.findViewById(R.id.refresh_view);
        // The offline refresh ends with the network toast, and the next pull still has to run,
        // which the emptied list below shows.
        offline(() -> {
            pull(layout, true);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
        synchronized (store()) {
            // Removing every follow made by 乙 breaks the mutual follow, so 乙 is no longer a
            // friend.
            store().follows.removeIf(f -> b.userId.equals(f.get("userId").getAsString()));
        }
        pull(layout, true);
        waitFor(() -> friends.findViewById(R.id.friend_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    @Test
    public void systemMessagesAreMarkedReadOpenTheirScreenAndClear() {
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        as(a);
        String mine = bet(a, "明天下雨");
        String his = bet(b, "周末爬山");
        invite(b, his, a);
        comment(mine, b, "不会下");
        UnReadSysMsgActivity messages = start(UnReadSysMsgActivity.class);
        ListView list = messages.findViewById(R.id.sys_msg_list);
        // The comment was added after the invitation and is listed first.
        waitFor(() -> list.getCount() == 2);
        assertTrue(rows(list).get(0).startsWith("乙评论了你的Du约：不会下"));
        assertTrue(rows(list).get(1).startsWith("乙邀请你打Du：周末爬山"));
        int black = messages.getResources().getColor(R.color.black);
        int grey = messages.getResources().getColor(R.color.grey);
        // An unread message is drawn in black, and a tap turns it grey once it is marked read.
        assertEquals(black, color(list, 1));

        // An invitation opens BetInviteActivity on its bet; a comment opens GoalDetailActivity
        // with the bet and its owner's id.
        clickRow(list, 1);
        Intent open = started(messages);
        assertEquals(BetInviteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(his, open.getStringExtra("key_bet_id"));
        waitFor(() -> color(list, 1) == grey);
        clickRow(list, 0);
        open = started(messages);
        assertEquals(GoalDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine, open.getStringExtra("key_bet_id"));
        assertEquals(a.userId, open.getStringExtra("key_publishUserId"));
        waitFor(() -> color(list, 0) == grey);

        // Clearing asks first; the dialog's BUTTON_NEGATIVE is the confirming choice.
        click(messages, R.id.right_button);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.sys_msg_empty).getVisibility());
        // On the server each of a's marks is now both read (messageStatus 1) and cleared.
        synchronized (store()) {
            for (JsonObject mark : store().systemMessages) {
                if (mark.get("userId").getAsString().equals(a.userId)) {
                    assertEquals(1, mark.get("messageStatus").getAsInt());
                    assertTrue(mark.get("cleared").getAsBoolean());
                }
            }
        }
    }

    @Test
    public void commentsReceivedOnBetsAndBattlesLoadMoreAndOpen() {
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        Store.User c = signIn("丙");
        as(a);
        String mine = bet(a, "明天下雨");
        // Ten comments by 乙 and one by 甲 on 甲's own bet: the count of 11 below is the ten plus 丙's
        // battle comment, so the user's own comment is left out.
        for (int i = 1; i <= 10; i++) {
            comment(mine, b, "评论" + i);
        }
        comment(mine, a, "我自己的");
        String warId = BattleApi.create(store(), "猫狗之争", "猫", "狗");
        String id;
        synchronized (store()) {
            id = store().nextId();
        }
        // The battle comment is added as a raw row, type "1" with productId set to the battle's
        // id, in reply to 甲.
        add(store().comments, row("commentid", id, "rootId", id, "type", "1", "productId", warId, "productTitle", "猫狗之争", "commentsUserid", c.userId,
                "nickname", c.nickName, "usercontent", "不同意", "beReplyUserid", a.userId, "beReplyNickName", a.nickName, "addtime", "2020-01-01 00:00"));

        UnreadCommentActivity comments = start(UnreadCommentActivity.class);
        ListView list = comments.findViewById(R.id.unread_comment_list);
        waitFor(() -> list.getCount() == 11);
        assertEquals("11", ((TextView) comments.findViewById(R.id.countTv)).getText().toString());
        assertTrue(rows(list).get(1).contains("回复@甲:不同意"));
        assertTrue(rows(list).get(2).contains("评论10"));
        // The list is scrolled to its end and idled before the pull up, so loading more adds one
        // row: 评论1, the oldest.
        list.setSelection(10);
        ShadowLooper.idleMainLooper();
        pull(comments.findViewById(R.id.refresh_view), false);
        waitFor(() -> list.getCount() == 12);
        assertTrue(rows(list).get(11).contains("评论1"));

        // The battle comment opens BattleDetailActivity by warId, while a bet comment opens the
        // bet itself.
        clickRow(list, 1);
        Intent open = started(comments);
        assertEquals(BattleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(warId, open.getStringExtra("warId"));
        // Back at the top, so row 2 is on screen for clickRow.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        clickRow(list, 2);
        GoalDetailActivity detail = (GoalDetailActivity) follow(comments);
        // The detail screen loads its bet in the background, and currentBet is set only once it
        // arrives.
        waitFor(() -> detail.currentBet != null);
        assertEquals(mine, detail.currentBet.getBetid());
        assertEquals("明天下雨", text(detail, R.id.tv_description));
    }

    @Test
    public void invitationsOpenOnTheNamedBetAndAreAcceptedOrDeclined() {
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        Store.User c = signIn("丙");
        as(a);
        String hiking = bet(b, "周末爬山");
        String running = bet(c, "每天跑步");
        invite(b, hiking, a);
        invite(c, running, a);
        // Opening on the running bet's id puts the pager on that invitation, the second of two.
        BetInviteActivity invites = start(BetInviteActivity.class, new Intent().putExtra("key_bet_id", running));
        ViewPager pager = invites.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getCurrentItem() == 1);
        assertEquals("2/2", ((TextView) invites.findViewById(R.id.tvTitle)).getText().toString());
        View page = invites.getAdapter().getItem(pager.getCurrentItem()).getView();
        assertEquals("[丙, 邀你来打个Du, 每天跑步, 拒绝, 接受]", texts(page).toString());

        // Accepting removes its page and leaves one; refusing the last one closes the screen.
        page.findViewById(R.id.btn_invite_accept).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 1);
        assertEquals("已接受邀请", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", ((TextView) invites.findViewById(R.id.tvTitle)).getText().toString());
        page = invites.getAdapter().getItem(pager.getCurrentItem()).getView();
        assertTrue(texts(page).contains("周末爬山"));
        page.findViewById(R.id.btn_invite_refuse).performClick();
        waitFor(invites::isFinishing);
        synchronized (store()) {
            for (JsonObject invitation : store().invitations) {
                if (invitation.get("beInvitationUserId").getAsString().equals(a.userId)) {
                    // The accepted invitation has status "1" and the refused one "0", and only the
                    // accepted bet gains a as a participant.
                    assertEquals(invitation.get("betId").getAsString().equals(running) ? "1" : "0", invitation.get("status").getAsString());
                }
            }
            assertTrue(store().participants.stream().anyMatch(p -> p.get("betId").getAsString().equals(running)
                    && p.get("userId").getAsString().equals(a.userId)));
            assertTrue(store().participants.stream().noneMatch(p -> p.get("betId").getAsString().equals(hiking)));
        }
    }

    @Test
    public void pushRefreshesBadgeAndItsNotificationOpensTheScreen() {
        start(GuideActivity.class).finish();
        Store.User a = signIn("甲");
        Store.User b = signIn("乙");
        as(a);
        comment(bet(a, "明天下雨"), b, "不会下");
        // Built through a controller so it can be paused and resumed later, which makes it load
        // the badge again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View badge = controller.get().findViewById(R.id.iv_tab_message);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        UnReadSysMsgActivity read = start(UnReadSysMsgActivity.class);
        ListView list = read.findViewById(R.id.sys_msg_list);
        waitFor(() -> list.getCount() == 1);
        clickRow(list, 0);
        waitFor(() -> color(list, 0) == read.getResources().getColor(R.color.grey));
        // Resuming after the only message was read hides the badge.
        controller.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);

        String hiking = bet(b, "周末爬山");
        invite(b, hiking, a);
        // The push message is built by hand with the extras the app routes on, the screen to open
        // and the bet id; delivering it brings the badge back with no resume.
        a_2 msg = new a_2();
        msg.title = "打Du邀请";
        msg.text = "乙邀请你打Du";
        msg.extra.put("activity", "BetInviteActivity");
        msg.extra.put("betId", hiking);
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).deliver(app, msg);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        // Clicking the notification starts SplashActivity with the push's intent, and after three
        // seconds of clock the splash hands over to MainActivity.
        PushAgent.getInstance(app).click(app, msg);
        Activity splash = start(SplashActivity.class, Shadows.shadowOf(app).getNextStartedActivity());
        advance(3000);
        Activity main = follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        // MainActivity then starts BetInviteActivity on the pushed bet.
        Intent open = started(main);
        assertEquals(BetInviteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(hiking, open.getStringExtra("key_bet_id"));
    }
}
