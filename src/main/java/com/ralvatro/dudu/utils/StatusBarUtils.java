package com.ralvatro.dudu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralvatro.dudu.R;
import com.rockerhieu.emojicon.utils.NavigationBarUtils;

/**
 * Tints the status bar. From Lollipop the window paints it; on KitKat the bar is made translucent
 * and a view of the bar's height (R.id.statusbarutil_fake_status_bar_view) is painted under it.
 * statusBarAlpha 0 gives the colour as is, 255 gives black.
 */
public class StatusBarUtils {

    /**
     * The app's yellow.
     */
    public static void setStatusBarColor(Activity activity, int statusBarAlpha) {
        setStatusBarColor(activity, statusBarAlpha, R.color.yellow);
    }

    public static void setStatusBarColor(Activity activity, int statusBarAlpha, int colorRes) {
        int color = blend(activity.getResources().getColor(colorRes), statusBarAlpha);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View fakeView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
            if (fakeView == null) {
                fakeView = new View(activity);
                fakeView.setId(R.id.statusbarutil_fake_status_bar_view);
                decorView.addView(fakeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            fakeView.setBackgroundColor(color);
            // The content starts below the bar.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /**
     * Lets the content run under a transparent status bar; layouts keep the bar's room with their
     * own fake status bar view.
     */
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return NavigationBarUtils.getStatusBarHeight(context);
    }

    private static int blend(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
