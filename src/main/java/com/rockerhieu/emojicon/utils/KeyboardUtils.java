/*
 * Measures the soft keyboard and the space around it from the window's visible frame, and shows or
 * hides the keyboard for a view. getKeyboardHeight stores each nonzero measurement in Prefs, so
 * later calls made while the keyboard is hidden still get a height.
 */
package com.rockerhieu.emojicon.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rockerhieu.emojicon.EmojiApplication;

public class KeyboardUtils {

    public static int getKeyboardHeight(Activity activity) {
        // Screen height minus the frame's top and height is what lies below the frame. For
        // example, 1920 - 72 - 1100 = 748.
        int keyboardHeight = getScreenHeight(activity) - getVisibleTop(activity) - getVisibleHeight(activity);

        // fall back to the last stored height when nothing is covered
        if (keyboardHeight == 0) {
            // 787 is used only when no height has been stored yet.
            keyboardHeight = Prefs.getInt("KeyboardHeight", 787);
        } else {
            Prefs.putInt("KeyboardHeight", keyboardHeight);
        }

        return keyboardHeight;

    }

    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return metrics.heightPixels;
    }


    public static int getVisibleTop(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        return r.top;
    }

    public static int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);

        return r.height();
    }

    /**
     * Requires EmojiApplication to have been created, since the manager comes from its instance.
     */
    public static void hideKeyboard(View view){
        InputMethodManager imm =(InputMethodManager) EmojiApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getRemainingHeight(Activity activity) {
        // Also runs getKeyboardHeight, so this call may store a new height. For example, 1920 - 72
        // - 0 - 748 = 1100.
        return getScreenHeight(activity) - getVisibleTop(activity) - getExtraOffset(activity) - getKeyboardHeight(activity);
    }

    public static boolean isSpecialDevice() {
        return TextUtils.equals("SM-G3608", Build.MODEL);
    }

    public static int getExtraOffset(Activity activity) {
        return 0;
    }

    public static boolean hasExtraHeight(Activity activity) {
        int screenHeight = getScreenHeight(activity);
        int visibleHeight = getVisibleHeight(activity);
        int visibleTop = getVisibleTop(activity);
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(activity);

        // True when the space below the visible frame differs from the navigation bar height, for
        // example 748 against 126.
        return screenHeight - visibleTop - visibleHeight - navigationBarHeight != 0;

    }

    public static void showKeyboard(View view) {
        // Focus is taken first, and showSoftInput is posted to run later on the view's message
        // queue.
        view.requestFocus();
        view.post(new ShowKeyboardRunnable(view));
    }

}
