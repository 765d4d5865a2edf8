package com.ralvatro.dudu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvatro.dudu.activity.mine.OtherCenterActivity;

/**
 * Small helpers: toasts, dp to px, a user's page, the network type, the phone check and the
 * clipboard. Where callers use several names for one job, the names call one method.
 */
public class ToastUtils2 {

    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * Opens the page of the user with this id (OtherCenterActivity reads "key_other_userid").
     */
    public static void openUserCenter(Context context, String userId) {
        Intent intent = new Intent(context, OtherCenterActivity.class);
        intent.putExtra("key_other_userid", userId);
        context.startActivity(intent);
    }

    public static void openUserProfile(Context context, String userId) {
        openUserCenter(context, userId);
    }

    public static void openUserDetail(Context context, String userId) {
        openUserCenter(context, userId);
    }

    public static void showUserInfo(Context context, String userId) {
        openUserCenter(context, userId);
    }

    public static void showUserProfile(Context context, String userId) {
        openUserCenter(context, userId);
    }

    public static void showUserPage(Context context, String userId) {
        openUserCenter(context, userId);
    }

    /**
     * The network type for the "apn" header: "wifi", the mobile access point's name (or "mobile"
     * when it has none), or "none" when offline.
     */
    public static String getApn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        return apn != null ? apn.toLowerCase() : "mobile";
    }

    public static boolean isValidPhone(String phone) {
        return PhoneUtils.isValidPhone(phone);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
