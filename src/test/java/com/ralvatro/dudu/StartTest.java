/*
 * Drives the app's start through the splash screen in three cases: a first run that goes through
 * the guide to login, a saved session that lands on the main screen's battle tab, and a server
 * that reports a newer version. Each test uses afterSplash, which starts the splash screen, lets
 * its delay pass on the app's clock, follows the screen it asked for and prints both screens.
 */
package com.ralvatro.dudu;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.SplashActivity;
import com.ralvatro.dudu.activity.login.LoginActivity;
import com.ralvatro.dudu.fragment.battle.BattleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user opens the app: splash, then the guide on the first run, the login screen, or the main screen. */
public class StartTest extends AppTest {

    /** Splash, 3 s, and on to the next screen, printed as the README's start command shows it. */
    private static Activity afterSplash() {
        Activity splash = start(SplashActivity.class);
        System.out.println("screen: " + describe(splash));
        // Moves the main looper's clock 3000 ms ahead, so the splash screen's delayed task runs
        // and asks for the next screen; follow then throws if no screen was asked for.
        advance(3000);
        Activity next = follow(splash);
        System.out.println("screen: " + describe(next));
        return next;
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        Activity guide = afterSplash();
        assertEquals(GuideActivity.class, guide.getClass());
        click(guide, R.id.btn_guide_start);
        Activity login = follow(guide);
        System.out.println("screen: " + describe(login));
        assertEquals(LoginActivity.class, login.getClass());
        // A second splash run after the guide goes straight to login, so the guide is shown only
        // once, and with no session saved, login comes next.
        assertEquals(LoginActivity.class, afterSplash().getClass());
    }

    @Test
    public void savedSessionOpensBattleTab() {
        // Starting and finishing the guide here makes the splash skip it, just as the second
        // splash run in the first test does.
        start(GuideActivity.class).finish();
        signIn("小明");
        MainActivity main = (MainActivity) afterSplash();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof BattleFragment);
        assertTrue(main.findViewById(R.id.tv_main_win).isSelected());
        // a volume key goes on to the system; back asks for a second press
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOffersUpdate() {
        // The server and its store live for the whole run, so raising the version here would reach
        // later tests; the finally block puts the values back even when an assertion fails.
        store().version.versionCode = "2";
        store().version.versionName = "2.0";
        try {
            start(GuideActivity.class).finish();
            signIn("小红");
            afterSplash();
            // The update dialog only appears once the server's answer arrives, so the main looper
            // runs until a dialog is showing.
            waitFor(() -> dialog() != null && dialog().isShowing());
            Dialog update = dialog();
            assertTrue(texts(update.getWindow().getDecorView()).toString().contains("2.0"));
        } finally {
            store().version.versionCode = "1";
            store().version.versionName = "1.0";
        }
    }
}
