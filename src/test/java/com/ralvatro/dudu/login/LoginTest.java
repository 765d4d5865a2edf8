/*
 * Drives the login and registration screens under Robolectric with AppTest's type, click and
 * waitFor helpers, then checks the result in two places: the users and SMS codes held in
 * server.Store, and the ids in UserSession. code() reads the verification code straight out of
 * store().smsCodes, so no code has to be guessed. profile() and signOut() are shared steps, which
 * let the WeChat and QQ tests sign in twice and then count the users. Every read of the store
 * happens inside synchronized (store()), so it does not interleave with other code that holds the
 * same lock.
 */
package com.ralvatro.dudu.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvatro.dudu.AppTest;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.home.LoginByPhoneActivity;
import com.ralvatro.dudu.activity.login.LoginActivity;
import com.ralvatro.dudu.activity.login.RegistActivity;
import com.ralvatro.dudu.activity.login.RegistStep2Activity;
import com.ralvatro.dudu.activity.mine.MoreActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.create.CreateBetTest;
import com.ralvatro.dudu.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Predicate;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register by phone, complete the profile, sign in by phone, WeChat or QQ, and a second WeChat or QQ sign-in finds the same user. */
public class LoginTest extends AppTest {

    /** Types the phone, asks for a code with the button, and answers the code the server made for it. */
    private static String code(Activity activity, int phoneId, int codeButtonId, String phone) {
        type(activity, phoneId, phone);
        click(activity, codeButtonId);
        // The disabled button is taken as the sign that the request went out; reading smsCodes
        // before that could answer null for the phone.
        waitFor(() -> !activity.findViewById(codeButtonId).isEnabled()); // sent, counting down
        synchronized (store()) {
            return store().smsCodes.get(phone);
        }
    }

    /**
     * Scans every stored user once and returns the first whose phone matches, or null when none
     * has that phone.
     */
    private static Store.User userByPhone(String phone) {
        synchronized (store()) {
            for (Store.User u : store().users.values()) {
                if (phone.equals(u.phone)) {
                    return u;
                }
            }
        }
        return null;
    }

    /**
     * Signed in means the session holds both the id and the token the store keeps for the user; a
     * null user fails here with a NullPointerException.
     */
    private static void assertSignedIn(Store.User user) {
        assertEquals(user.userId, UserSession.getUserId());
        assertEquals(user.tokenCode, UserSession.getTokenCode());
    }

    @Test
    public void registerByPhone() {
        RegistActivity regist = start(RegistActivity.class);
        // The phone is new to the store, so registering it creates the user that userByPhone finds
        // afterwards.
        String code = code(regist, R.id.phone, R.id.voice_code, "13800000801");
        type(regist, R.id.code, code);
        click(regist, R.id.button);
        // Success moves on to step 2 of registration with the new user already signed in.
        Activity step2 = next(regist);
        assertEquals(RegistStep2Activity.class, step2.getClass());
        assertSignedIn(userByPhone("13800000801"));
    }

    @Test
    public void invalidPhoneIsRefused() {
        RegistActivity regist = start(RegistActivity.class);
        String hint = regist.getString(R.string.hint_invalid_phone);
        // The invalid number is refused as soon as it is typed, before any button is pressed.
        type(regist, R.id.phone, "12345678901");
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Resetting the toast means the next assertion sees only what the code button raises, not
        // the hint from typing.
        ShadowToast.reset();
        click(regist, R.id.voice_code);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        synchronized (store()) {
            // No code stored for the number shows the request never reached the server.
            assertFalse(store().smsCodes.containsKey("12345678901"));
        }
    }

    /** Avatar from the gallery through the crop, nickname, gender: saved by the server, on to the main screen. */
    @Test
    public void completeProfile() {
        Store.User user = user("");
        as(user);
        profile(start(RegistStep2Activity.class), "小芳");
        synchronized (store()) {
            assertEquals("小芳", user.nickName);
            // The female radio button is stored as gender "0".
            assertEquals("0", user.gender);
            // The uploaded avatar is served back under the test server's /img/ path.
            assertTrue(user.icon.startsWith(server.url() + "/img/"));
        }
        assertSignedIn(user);
        assertEquals("小芳", UserSession.getNickName());
        assertEquals(user.icon, UserSession.getAvatarUrl());
    }

    /** Completes the profile on step 2 (avatar through the crop, nickname, female) and goes on to the main screen. */
    private static void profile(Activity step2, String nickName) {
        click(step2, R.id.avatar);
        click(popup(), R.id.button_okexucai);
        // The popup's button opens the gallery with ACTION_PICK, and the test answers it with a
        // JPEG it writes itself.
        Intent gallery = shadowOf(step2).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = jpeg(new File(step2.getFilesDir(), "picked.jpg"));
        // The crop intent must carry the picked file as its data.
        shadowOf(step2).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(step2).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop result comes back with no data, so a JPEG is written at the path the screen
        // gave in EXTRA_OUTPUT before the result is delivered.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(step2).receiveResult(crop, Activity.RESULT_OK, null);
        type(step2, R.id.nick_edtext, nickName);
        click(step2, R.id.rb_female);
        click(step2, R.id.button);
        assertEquals(MainActivity.class, next(step2).getClass());
    }

    /** Signs out from More, confirming, and answers the login screen it opens. */
    private static LoginActivity signOut() {
        MoreActivity more = start(MoreActivity.class);
        // The sign-out dialog is confirmed with its BUTTON_NEGATIVE, and the clock is advanced
        // before the login screen is looked up.
        click(more, R.id.more_logout);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(10);
        return (LoginActivity) follow(more);
    }

    /** From the login screen to the phone screen, sign in with the code sent, and on to the next screen. */
    private static Activity signInByPhone(LoginActivity login, String phone) {
        click(login, R.id.btn_login);
        Activity byPhone = follow(login);
        String code = code(byPhone, R.id.edit_phone, R.id.btn_code, phone);
        type(byPhone, R.id.edit_code, code);
        click(byPhone, R.id.btn_login);
        Activity next = next(byPhone);
        // The login screen that opened the phone screen is finished on success, so going back does
        // not return to it.
        assertTrue(login.isFinishing());
        return next;
    }

    @Test
    public void signInByPhoneWithProfile() {
        Store.User user;
        synchronized (store()) {
            // A user who already has phone, nickname, icon and gender counts as having a profile,
            // so signing in goes straight to MainActivity.
            user = store().newUser();
            user.phone = "13800000802";
            user.nickName = "老王";
            user.icon = server.url() + "/img/0.jpg";
            user.gender = "1";
        }
        Activity next = signInByPhone(start(LoginActivity.class), user.phone);
        assertEquals(MainActivity.class, next.getClass());
        assertSignedIn(user);
        assertEquals("老王", UserSession.getNickName());
    }

    @Test
    public void signInByPhoneWithoutProfile() {
        // An unknown number signs in too, but the user made for it has no profile, so the next
        // screen is step 2.
        Activity next = signInByPhone(start(LoginActivity.class), "13800000803");
        assertEquals(RegistStep2Activity.class, next.getClass());
        assertSignedIn(userByPhone("13800000803"));
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginByPhoneActivity byPhone = start(LoginByPhoneActivity.class);
        String code = code(byPhone, R.id.edit_phone, R.id.btn_code, "13800000804");
        // The typed code always differs from the one sent: "111111" if the real code is "000000",
        // otherwise "000000".
        type(byPhone, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(byPhone, R.id.btn_login);
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("验证码错误"));
        assertTrue(byPhone.findViewById(R.id.btn_code).isEnabled()); // the countdown stopped
        assertNull(shadowOf(byPhone).getNextStartedActivity());
        // The refused attempt leaves no user id in the session.
        assertNull(UserSession.getUserId());
    }

    /** A first WeChat sign-in makes the account's user and asks for the profile; the next finds that user. */
    @Test
    public void signInWithWeChat() {
        Activity step2 = weChat(start(LoginActivity.class));
        assertEquals(RegistStep2Activity.class, step2.getClass());
        Store.User user;
        synchronized (store()) {
            user = store().user(UserSession.getUserId());
        }
        assertSignedIn(user);
        profile(step2, "微信用户");
        // After signing out, the second WeChat sign-in lands on MainActivity because the profile
        // is now complete.
        assertEquals(MainActivity.class, weChat(signOut()).getClass());
        assertSignedIn(user);
        assertEquals("微信用户", UserSession.getNickName());
        // Exactly one stored user has that WeChat account, so the second sign-in reused it and
        // made no new one.
        assertEquals(1, usersOf(u -> user.wxAccount.equals(u.wxAccount)));
    }

    private static Activity weChat(LoginActivity login) {
        click(login, R.id.btn_wechat);
        // The login screen starts WXEntryActivity, and whatever that entry screen starts next is
        // where the sign-in leads.
        Activity entry = follow(login);
        assertEquals(WXEntryActivity.class, entry.getClass());
        return next(entry);
    }

    /** A WeChat sign-in whose request fails (no network) closes its screen and says so. */
    @Test
    public void weChatWithNoNetwork() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // offline wraps the whole attempt so the WeChat request fails; the entry screen finishing
        // marks the end of it.
        offline(() -> {
            click(login, R.id.btn_wechat);
            Activity entry = follow(login);
            waitFor(entry::isFinishing);
        });
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getUserId());
    }

    /** A cancelled camera sets no avatar and opens no crop. */
    @Test
    @Config(shadows = CreateBetTest.MediaScanner.class)
    public void cameraCancelled() {
        as(user(""));
        Activity step2 = start(RegistStep2Activity.class);
        click(step2, R.id.avatar);
        click(popup(), R.id.button_scan);
        Intent camera = shadowOf(step2).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A canceled capture result must start nothing, so no crop intent follows.
        shadowOf(step2).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void signInWithQq() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_qq);
        // Unlike WeChat, QQ goes from the login screen straight to the next screen with no entry
        // screen between.
        Activity step2 = next(login);
        assertEquals(RegistStep2Activity.class, step2.getClass());
        Store.User user;
        synchronized (store()) {
            user = store().user(UserSession.getUserId());
        }
        // The user is found by the session's id and holds the open id that the duplicate count at
        // the end uses.
        assertTrue(user.qqOpenId.startsWith("qq-openid-"));
        assertSignedIn(user);
        profile(step2, "QQ用户");
        login = signOut();
        click(login, R.id.btn_qq);
        assertEquals(MainActivity.class, next(login).getClass());
        assertSignedIn(user);
        assertEquals(1, usersOf(u -> user.qqOpenId.equals(u.qqOpenId)));
    }

    /**
     * Counts the stored users that match; 1 after two sign-ins with the same account means no
     * second user was made.
     */
    private static long usersOf(Predicate<Store.User> account) {
        synchronized (store()) {
            return store().users.values().stream().filter(account).count();
        }
    }
}
