/*
 * Exercises bet creation end to end against the test server: the creation screen is filled through
 * its photo menu, camera, wager keypad and deadline dialog, then the bet is sent. The tests then
 * check the stored bet, its image and the invitation screen that follows. Other tests cover photo
 * sampling and compression, deadline checks, sharing, inviting friends with paged loading, and
 * picking photos from the media store. The static helpers at the top find and click views by text
 * or type, drive the deadline pickers and play the camera by writing a JPEG to the file the app
 * named. Most reads of server state happen inside synchronized (store()) blocks, and asynchronous
 * results are awaited with waitFor.
 */
package com.ralvatro.dudu.create;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.normevia.album.CameraPhotoUtils;
import com.normevia.album.ZoomImageView;
import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.home.CreateGoalActivity;
import com.ralvatro.dudu.activity.home.InvitationFriendActivity;
import com.ralvatro.dudu.activity.home.InviteSuccessActivity;
import com.ralvatro.dudu.wxapi.WXEntryActivity;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.msg.MyGoodFriendVO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import server.BetApi;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Create a bet with photos, a wager and a deadline; invite friends and share it; pick photos. */
@Config(shadows = CreateBetTest.MediaScanner.class)
public class CreateBetTest extends AppTest {

    /** Clicks the views that show the text. */
    static void clickText(View root, String text) {
        // The walk is depth first and clicks every matching TextView, not just the first. It idles
        // after each click so the click's effects run before the walk goes on.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            ShadowLooper.idleMainLooper();
        }
        // The loop condition tests for ViewGroup before casting, so a plain view ends its branch
        // without a cast error.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * Returns the first view of the type in depth-first order, the root included, or null if there
     * is none; pickDeadline takes the first DatePicker and the first TimePicker found this way.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the deadline dialog, picks the moment in it and confirms. */
    static void pickDeadline(CreateGoalActivity create, Calendar at) {
        click(create, R.id.deadline_text_view);
        // The pickers live in the dialog's own window, so that window's decor view is searched
        // rather than the activity's.
        View picker = dialog().getWindow().getDecorView();
        // Calendar months are zero-based, as DatePicker.updateDate expects, so MONTH passes
        // through unchanged.
        find(picker, DatePicker.class).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        find(picker, TimePicker.class).setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        find(picker, TimePicker.class).setCurrentMinute(at.get(Calendar.MINUTE));
        // The helper confirms and checks nothing itself; a refused moment leaves the dialog open,
        // as the past-deadline test shows.
        clickText(picker, "确定");
    }

    /**
     * Moves one field of the current time; fromNow(Calendar.MINUTE, 2) is two minutes ahead, and a
     * negative amount gives a past moment.
     */
    static Calendar fromNow(int field, int amount) {
        Calendar at = Calendar.getInstance();
        at.add(field, amount);
        return at;
    }

    static void tapCell(CreateGoalActivity create, int position) {
        GridView grid = create.findViewById(R.id.diary_image_grid);
        // The cell view is built fresh from the adapter rather than taken from the grid's
        // children, so the tap works whatever the grid has laid out; position also serves as the
        // id.
        grid.performItemClick(item(grid.getAdapter(), position, grid), position, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's media scanner, which Robolectric lacks: Android scans the camera's file Uri
     * (MediaStore.scanFile) for an app that targets an SDK below 30; the photo stays in that file.
     */
    @Implements(MediaStore.class)
    public static class MediaScanner {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    /** The camera the activity asked for takes a photo into the file it named. */
    static void takePhoto(Activity asking) {
        // The result is delivered with null data, so the activity must find the photo through the
        // EXTRA_OUTPUT file rather than through the result intent.
        Intent camera = Shadows.shadowOf(asking).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        Shadows.shadowOf(asking).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    /** Writes the text, takes a photo from the photo menu and picks a wager from the keypad. */
    static void writeBet(CreateGoalActivity create, String text) {
        ((TextView) create.findViewById(R.id.title_edittext)).setText(text);
        // With no photos yet, cell 0 is the add cell; tapping it opens the photo menu, whose
        // button_scan launches the camera.
        tapCell(create, 0);
        click(popup(), R.id.button_scan);
        takePhoto(create);
        click(create, R.id.wager_text_view);
        // button7 sets the wager 大赢, which the first test then finds on the screen, in the
        // invitation text and in the stored bet.
        click(popup(), R.id.button7);
    }

    @Test
    public void createFromSquareThenSkipShowsItInLatest() {
        Store.User me = signIn("发起人");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_main_square);
        ListView latest = null;
        // The square page holds child fragments, one per feed; the one whose type argument is "0"
        // is the latest feed, and its list is kept so it can be checked after the invitation is
        // skipped.
        for (Fragment page : main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container)
                .getChildFragmentManager().getFragments()) {
            if ("0".equals(page.getArguments().getString("type"))) {
                latest = page.getView().findViewById(R.id.sliderefresh_list_view);
            }
        }
        click(main, R.id.square_create_butotn);
        CreateGoalActivity create = (CreateGoalActivity) follow(main);
        writeBet(create, "一个月跑步三十次");
        Calendar deadline = fromNow(Calendar.DAY_OF_MONTH, 1);
        pickDeadline(create, deadline);
        // The photo limit is three, as the full grid in the picking test shows, so one photo
        // leaves the hint 最多2张.
        assertTrue(texts(create.getWindow().getDecorView()).containsAll(Arrays.asList("最多2张", "大赢")));

        click(create, R.id.send_textview);
        // Sending waits on the server; the activity finishes and hands over to
        // InvitationFriendActivity with the new bet id in key_bet_id.
        waitFor(create::isFinishing);
        Activity invite = follow(create);
        assertEquals(InvitationFriendActivity.class, invite.getClass());
        assertTrue(texts(invite.getWindow().getDecorView()).contains("Du注：大赢"));
        String betId = invite.getIntent().getStringExtra("key_bet_id");
        synchronized (store()) {
            JsonObject bet = BetApi.find(store(), betId);
            assertEquals(me.userId, bet.get("userid").getAsString());
            assertEquals("一个月跑步三十次", bet.get("betdescribe").getAsString());
            assertEquals("大赢", bet.get("wager").getAsString());
            // Only the first 16 characters of the two formatted times are compared, so any
            // difference after them is ignored.
            assertEquals(CreateGoalActivity.formatTime(deadline.getTimeInMillis()).substring(0, 16),
                    bet.get("expiretime").getAsString().substring(0, 16));
            String pic = bet.getAsJsonArray("betPics").get(0).getAsString();
            // The stored picture URL is cut down to the image key by dropping everything up to
            // /img/ and the .jpg suffix; that key must be present in the server's image map.
            assertTrue(store().images.containsKey(pic.replaceAll(".*/img/|\\.jpg", "")));
        }

        // skipping the invitations refreshes the latest feed, which now starts with the bet
        click(invite, R.id.btn_toolbar_left);
        assertTrue(invite.isFinishing());
        ListView list = latest;
        // Header views are skipped, so the new bet must be the first real row once the refreshed
        // feed arrives.
        waitFor(() -> list.getCount() > list.getHeaderViewsCount()
                && betId.equals(((BetBean) list.getItemAtPosition(list.getHeaderViewsCount())).getBetid()));
    }

    /** A large square photo, as a camera takes it, goes to the server sampled down and compressed toward 25 KB. */
    @Test
    public void largePhotoIsSentSampledAndSmall() throws Exception {
        signIn("大图");
        CreateGoalActivity create = start(CreateGoalActivity.class);
        ((TextView) create.findViewById(R.id.title_edittext)).setText("拍一张大照片");
        tapCell(create, 0);
        click(popup(), R.id.button_scan);
        // The capture is played by hand here instead of through takePhoto, so that a large custom
        // image can be written.
        Intent camera = Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        // The column and row gradients plus random low bits from the fixed seed 1 make the JPEG
        // hard to compress, which puts real pressure on the size limit; the seed gives the same
        // bytes on every run.
        int[] pixels = new int[1000 * 1000];
        Random grain = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is fixed at 0xff, red is the column mod 256, green the row mod 256, and blue a
            // random value below 64.
            pixels[i] = 0xff000000 | (i % 1000 % 256) << 16 | (i / 1000 % 256) << 8 | grain.nextInt(64);
        }
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(pixels, 1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Shadows.shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        click(create, R.id.wager_text_view);
        click(popup(), R.id.button7);
        pickDeadline(create, fromNow(Calendar.DAY_OF_MONTH, 1));
        click(create, R.id.send_textview);
        waitFor(create::isFinishing);
        String betId = follow(create).getIntent().getStringExtra("key_bet_id");
        byte[] sent;
        synchronized (store()) {
            String pic = BetApi.find(store(), betId).getAsJsonArray("betPics").get(0).getAsString();
            sent = store().images.get(pic.replaceAll(".*/img/|\\.jpg", ""));
        }
        // Integer division lets lengths up to 26623 bytes pass, since 26624 / 1024 is already 26.
        assertTrue(sent.length / 1024 <= 25);
        // The 1000-pixel-wide photo must arrive 500 wide, that is, sampled by 2.
        assertEquals(500, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
    }

    @Test
    public void pastDeadlineRefusedAndNearOneAsksFirst() {
        signIn("急性子");
        CreateGoalActivity create = start(CreateGoalActivity.class);
        writeBet(create, "五分钟内吃完");
        // A moment one hour back is refused inside the dialog: a toast appears, the dialog stays
        // open and the deadline label keeps its prompt, so the send that follows asks for a
        // deadline.
        pickDeadline(create, fromNow(Calendar.HOUR_OF_DAY, -1));
        assertEquals("时间已过，请重新选择时间", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertEquals("选择截止时间", ((TextView) create.findViewById(R.id.deadline_text_view)).getText().toString());
        click(create, R.id.send_textview);
        assertEquals("请选择截至时间", ShadowToast.getTextOfLatestToast());

        // The bet count is taken before sending, so the check below proves the warning dialog
        // stores nothing.
        int bets = store().bets.size();
        // Two minutes ahead lies in the future but close enough that sending first asks for
        // confirmation; only 继续发布 goes on to send.
        pickDeadline(create, fromNow(Calendar.MINUTE, 2));
        click(create, R.id.send_textview);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("与当前时间过于接近，恐怕来不及邀请好友参与噢！"));
        assertEquals(bets, store().bets.size());
        clickText(dialog().getWindow().getDecorView(), "继续发布");
        waitFor(create::isFinishing);
        assertEquals(InvitationFriendActivity.class, follow(create).getClass());
    }

    /** A picture held by the server; answers its URL. */
    static String picture() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // A 60 by 40 JPEG at quality 90 is Base64-encoded for saveImage, whose return value is the
        // URL the bets refer to.
        synchronized (store()) {
            return store().saveImage(Base64.getEncoder().encodeToString(bytes.toByteArray()));
        }
    }

    static InvitationFriendActivity invite(String betId) {
        // The screen is opened directly with the bet id, a single-space key_ extra and the wager
        // 一顿饭, which the expected SMS text repeats.
        return start(InvitationFriendActivity.class, new Intent().putExtra("key_bet_id", betId)
                .putExtra("key_", " ").putExtra("key_wager", "一顿饭"));
    }

    @Test
    public void inviteBySmsQqWeChatThenGoOn() {
        Store.User me = signIn("分享者");
        String betId = bet(me, "每天背五十个单词", DAY, picture());
        // The expected body joins the wager from the intent with a share link that ends in the bet
        // id.
        String smsText = "我在这里跟您打个Du，Du注:一顿饭,你敢约么？http://h5.host.example/share/share.html?betId=" + betId;
        InvitationFriendActivity invite = invite(betId);
        click(invite, R.id.btn_send_inv);
        // The SMS button starts an activity whose sms_body extra holds the whole invitation.
        assertEquals(smsText, Shadows.shadowOf(invite).getNextStartedActivity().getStringExtra("sms_body"));

        // QQ (Qzone) shares what the server says of the bet; QQ answers through onActivityResult
        click(invite, R.id.btn_share_qq);
        click(popup(), R.id.button_ok);
        waitFor(invite::isFinishing);
        Activity success = follow(invite);
        assertEquals(InviteSuccessActivity.class, success.getClass());
        assertTrue(texts(success.getWindow().getDecorView()).contains("去广场"));

        // share again to the WeChat timeline: WeChat answers to WXEntryActivity, which opens the success screen
        click(success, R.id.btn_share);
        click(popup(), R.id.button16);
        Activity wx = next(success);
        assertEquals(WXEntryActivity.class, wx.getClass());
        Activity again = follow(wx);
        assertEquals(InviteSuccessActivity.class, again.getClass());
        // and by SMS from the sheet: the bet's invitation once more
        click(again, R.id.btn_share);
        click(popup(), R.id.button20);
        assertEquals(smsText, Shadows.shadowOf(again).getNextStartedActivity().getStringExtra("sms_body"));

        // The first success screen still responds after the second has opened; its check-bets
        // button starts MainActivity with key_where set to WHERE_MINE.
        click(success, R.id.btn_check_bets);
        assertEquals(MainActivity.WHERE_MINE, Shadows.shadowOf(success).getNextStartedActivity().getIntExtra("key_where", 0));
        click(again, R.id.btn_action);
        // The action button leads to MainActivity with its square tab selected.
        assertTrue(follow(again).findViewById(R.id.tv_main_square).isSelected());
    }

    /** A user of the server who follows the other; and is followed back (a friend) when mutual. */
    static void follower(Store.User of, String nickName, boolean mutual) {
        Store.User u = user(nickName);
        follows(u, of);
        if (mutual) {
            follows(of, u);
        }
    }

    @Test
    public void inviteDuduFriends() throws Exception {
        Store.User me = signIn("邀请人");
        // Eleven mutual friends are one more than the first page of ten, so a second page is
        // needed; the one-way follower must never be listed.
        for (int i = 1; i <= 11; i++) {
            follower(me, "好友" + i, true);
        }
        follower(me, "粉丝", false);
        String betId = bet(me, "周末爬山", DAY, picture());
        InvitationFriendActivity invite = invite(betId);
        click(invite, R.id.btn_share_dudu);
        Activity share = follow(invite);
        ListView list = share.findViewById(R.id.lv_friends);
        // Footer views are left out of the count, so this waits for exactly ten friends, the first
        // page.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 10);
        // scrolled to its end, the list loads the next page; one that fails is asked for again
        offline(() -> {
            list.scrollListBy(10000);
            waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Back online, the same scroll asks again and the eleventh friend arrives.
        list.scrollListBy(10000);
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 11);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            names.add(((MyGoodFriendVO) list.getItemAtPosition(i)).getNickname());
        }
        // The names are checked as a set because their order is not fixed.
        assertTrue(names.containsAll(Arrays.asList("好友1", "好友11")) && !names.contains("粉丝"));

        // tick two friends, untick one: the button counts them
        list.setSelection(0);
        advance(10);
        list.getChildAt(0).findViewById(R.id.rl_friend_item).performClick();
        list.getChildAt(1).findViewById(R.id.rl_friend_item).performClick();
        list.getChildAt(2).findViewById(R.id.rl_friend_item).performClick();
        // Clicks on rows 0, 1, 2 and then 1 again leave rows 0 and 2 ticked, so the button reads
        // (2).
        list.getChildAt(1).findViewById(R.id.rl_friend_item).performClick();
        assertEquals("(2)人和他打Du", ((TextView) share.findViewById(R.id.btn_create_bet)).getText().toString());
        List<String> chosen = Arrays.asList(((MyGoodFriendVO) list.getItemAtPosition(0)).getUserid(),
                ((MyGoodFriendVO) list.getItemAtPosition(2)).getUserid());

        click(share, R.id.btn_create_bet);
        waitFor(share::isFinishing);
        assertEquals(InviteSuccessActivity.class, follow(share).getClass());
        List<String> invited = new ArrayList<>();
        synchronized (store()) {
            for (JsonObject row : store().invitations) {
                if (betId.equals(row.get("betId").getAsString())) {
                    assertEquals(me.userId, row.get("invitationUserId").getAsString());
                    invited.add(row.get("beInvitationUserId").getAsString());
                }
            }
        }
        // The set comparison checks who was invited, and the size check adds that nobody was
        // invited twice.
        assertEquals(new HashSet<>(chosen), new HashSet<>(invited));
        assertEquals(2, invited.size());
    }

    /** An image in the device's media store, in the folder given (e.g. "DCIM/Camera"). */
    static void mediaImage(String folder, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The inserted row's DATA column gives the file path, and the JPEG is written there so the
        // row points at a real image.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            jpeg(new File(row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
        }
    }

    /** The view of a list's or grid's item, as the adapter makes it. */
    static View item(ListAdapter adapter, int position, ViewGroup parent) {
        // Passing null as the convertView makes the adapter create a new view instead of reusing
        // one.
        return adapter.getView(position, null, parent);
    }

    @Test
    public void pickPhotosFromAlbumAndCamera() {
        signIn("摄影师");
        // Two images in DCIM/Camera and one in Pictures/Screenshots give three in all, split into
        // folders of two and one.
        mediaImage("DCIM/Camera", "a.jpg");
        mediaImage("DCIM/Camera", "b.jpg");
        mediaImage("Pictures/Screenshots", "c.jpg");
        CreateGoalActivity create = start(CreateGoalActivity.class);
        tapCell(create, 0);
        click(popup(), R.id.button_okexucai);
        Activity picker = follow(create);
        GridView images = picker.findViewById(R.id.gv_images);
        // The picker reads the media store asynchronously, so the test waits until the grid lists
        // all three images.
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getCount() == 3);

        // the folders: all pictures, then each directory with its count; pick the camera's
        click(picker, R.id.tv_choose_directory);
        ListView folders = picker.findViewById(R.id.lv_directories);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            rows.add(texts(item(folders.getAdapter(), i, folders)).toString());
        }
        // The first row covers all images with 3; then each folder follows under its last path
        // segment with its count, in the app's own spacing and 张 suffix.
        assertEquals("[[所有图片   , 3张], [Camera   , 2张], [Screenshots   , 1张]]", rows.toString());
        folders.performItemClick(item(folders.getAdapter(), 1, folders), 1, 1);
        // Row 1, Camera, narrows the grid to its two images.
        assertEquals(2, images.getAdapter().getCount());

        // an image tapped shows large; its check mark chooses it
        item(images.getAdapter(), 1, images).findViewById(R.id.iv_content).performClick();
        Activity large = follow(picker);
        ViewPager pages = large.findViewById(R.id.vp_big_images);
        // The pager holds only the chosen folder's two images, not all three.
        assertEquals(2, pages.getAdapter().getCount());
        // each page made, the tapped one among them, holds its picture once Glide has read it from the device
        waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (((ZoomImageView) pages.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return pages.getChildCount() > 0;
        });
        // Both Camera images are ticked, so the button shows 2/3: chosen count over the limit.
        item(images.getAdapter(), 0, images).findViewById(R.id.iv_pick_or_not).performClick();
        item(images.getAdapter(), 1, images).findViewById(R.id.iv_pick_or_not).performClick();
        assertEquals("确定(2/3)", ((TextView) picker.findViewById(R.id.tv_pick_ok)).getText().toString());
        click(picker, R.id.tv_pick_ok);
        handBack(create, picker);
        // Two photos arrived, so one place remains.
        assertTrue(texts(create.getWindow().getDecorView()).contains("最多1张"));

        // room for one more: the picker's camera takes it and the grid is full
        tapCell(create, 2);
        click(popup(), R.id.button_okexucai);
        Activity second = follow(create);
        // The second picker opens at 0/1, its limit cut to the one remaining place.
        assertEquals("确定(0/1)", ((TextView) second.findViewById(R.id.tv_pick_ok)).getText().toString());
        click(second, R.id.tv_take_photo);
        takePhoto(second);
        handBack(create, second);
        GridView grid = create.findViewById(R.id.diary_image_grid);
        // Three photos fill the grid, so no add cell is left and the count is three.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith(".jpg"));
        assertTrue(((String) grid.getAdapter().getItem(2)).endsWith(".jpg"));

        // a photo deleted from the grid brings the add cell back
        item(grid.getAdapter(), 0, grid).findViewById(R.id.grid_delete).performClick();
        // Deleting photo 0 leaves two photos, at 0 and 1, so the add cell returns at position 2.
        assertEquals(CameraPhotoUtils.defaultAddImage, grid.getAdapter().getItem(2));
    }
}
