/*
 * Reads and writes single values in a named private SharedPreferences file, choosing the typed
 * getter or setter from the runtime class of the value or default. Writes go through
 * SharedPrefsCompat.applyOrCommit, and reads return the stored value or the given default.
 */
package com.ralvatro.dudu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置工具类：按名称封装SharedPreferences的读写操作
 */
public class PreferenceUtils {

	public static void putPreference(final Context context, final String name,
			final String key, final Object value) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();

		// Types other than the five handled ones, such as Double, are saved as their toString
		// text: 1.5 is stored as the string "1.5" and must be read back with a String default. A
		// null value matches no branch and throws NullPointerException at toString.
		if (value instanceof String) {
			e.putString(key, (String) value);
		} else if (value instanceof Integer) {
			e.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			e.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			e.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			e.putLong(key, (Long) value);
		} else {
			e.putString(key, value.toString());
		}

		SharedPrefsCompat.applyOrCommit(e);
	}

	public static Object getPreference(final Context context, final String name,
			final String key, final Object defValue) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// A null default or an unsupported type returns null without reading anything. A key
		// stored with a different type than the default makes SharedPreferences throw
		// ClassCastException.
		if (defValue instanceof String) {
			return sp.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		} else {
			return null;
		}
	}

	public static boolean getBooleanPreference(final Context context, final String name,
			final String key, final boolean defaultValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.getBoolean(key, defaultValue);
	}

	public static void putBooleanPreference(final Context context, final String name,
			final String key, final boolean val) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, val);
		SharedPrefsCompat.applyOrCommit(editor);
	}

	/**
	 * Removes every key in the named file, not only the keys written through this class.
	 */
	public static void clearPreferences(final Context context, final String name) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		SharedPrefsCompat.applyOrCommit(editor);
	}
}
