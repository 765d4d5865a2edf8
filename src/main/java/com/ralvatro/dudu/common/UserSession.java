/*
 * Stores the logged-in user's id, token, nickname, avatar and gender as strings in one private
 * preferences file, one key per value. Every getter opens the file through MyApp's context and
 * reads a key, and every setter writes one key and applies it asynchronously. saveUser writes all
 * five keys in one edit. logout clears the whole file, after which every getter returns null.
 */
package com.ralvatro.dudu.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvatro.dudu.application.MyApp;
import com.ralvatro.dudu.bean.LoginBean;

/**
 * 登录用户信息，保存在SharedPreferences中。
 * Each value is stored once; the several names of one value read and write the same key.
 * A value that was never saved reads as null.
 */
public class UserSession {

    private static final String NAME = "userSession";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN_CODE = "tokenCode";
    private static final String KEY_NICK_NAME = "nickName";
    private static final String KEY_ICON = "icon";
    private static final String KEY_GENDER = "gender";

    /**
     * Fetched again on each call; Android hands back the same instance for one name, so an edit
     * made here is seen by later reads at once.
     */
    private static SharedPreferences preferences() {
        return MyApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return preferences().getString(key, null);
    }

    private static void put(String key, String value) {
        // apply writes to disk in the background but updates the in-memory value immediately, so a
        // get that follows sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static String getUserId() {
        return get(KEY_USER_ID);
    }

    public static void saveUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public static String getTokenCode() {
        return get(KEY_TOKEN_CODE);
    }

    public static String getToken() {
        return getTokenCode();
    }

    public static void saveTokenCode(String tokenCode) {
        put(KEY_TOKEN_CODE, tokenCode);
    }

    public static void saveToken(String token) {
        saveTokenCode(token);
    }

    public static String getNickName() {
        return get(KEY_NICK_NAME);
    }

    public static String getNickname() {
        return getNickName();
    }

    public static String getUserName() {
        return getNickName();
    }

    public static void setNickName(String nickName) {
        put(KEY_NICK_NAME, nickName);
    }

    public static String getAvatarUrl() {
        return get(KEY_ICON);
    }

    public static void setIcon(String icon) {
        put(KEY_ICON, icon);
    }

    /**
     * "1" male, "0" female.
     */
    public static String getGender() {
        return get(KEY_GENDER);
    }

    public static void setGender(String gender) {
        put(KEY_GENDER, gender);
    }

    /**
     * 保存登录返回的用户信息
     */
    public static void saveUser(LoginBean user) {
        // One editor for all five keys, so they are applied together. A null field in the bean
        // removes that key, which later reads as null.
        preferences().edit()
                .putString(KEY_USER_ID, user.getUserId())
                .putString(KEY_TOKEN_CODE, user.getTokenCode())
                .putString(KEY_NICK_NAME, user.getNickName())
                .putString(KEY_ICON, user.getIcon())
                .putString(KEY_GENDER, user.getGender())
                .apply();
    }

    public static void saveUserInfo(LoginBean user) {
        saveUser(user);
    }

    public static void saveLogin(LoginBean user) {
        saveUser(user);
    }

    /**
     * 退出登录，清除保存的用户信息
     */
    public static void logout() {
        // clear drops every key in this file, not only the five listed above.
        preferences().edit().clear().apply();
    }
}
