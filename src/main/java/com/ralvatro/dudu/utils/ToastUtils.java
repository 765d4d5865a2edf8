/*
 * Shows short toasts from a string or a string resource. All four methods end in show(Context,
 * String), so a change to the duration there applies to every caller.
 */
package com.ralvatro.dudu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. show and showToast are one job under two names.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // Resolves the resource first, so an unknown id throws before any toast is made.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
