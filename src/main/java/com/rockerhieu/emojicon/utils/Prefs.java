/*
 * Stores ints statically in one private SharedPreferences file. init must run before getInt or
 * putInt, since both use the stored context; EmojiApplication calls it at start.
 */
package com.rockerhieu.emojicon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }


    public static int getInt(String key, int defValue) {
        SharedPreferences pref = appContext.getSharedPreferences("com.rockerhieu.emojicon.utils", Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences pref = appContext.getSharedPreferences("com.rockerhieu.emojicon.utils", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        // commit writes to storage before returning, on the calling thread.
        editor.commit();
    }
}
