// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: written from this
// app's callers. No QQ app is reached. Sign-in and share succeed at once, and the answer comes
// back the way the app expects it, through the calling activity's onActivityResult, whose code
// hands the result to handleResultData(...) and onActivityResult(...) here; the first of them to
// see it calls the listener, on the main thread. The device's QQ account, its openid, is made
// once and kept in the app's shared preferences, as QQ keeps its signed-in account. A sign-in
// answers {"openid": "qq-openid-<account>", "access_token": "qq-token-<random>"}; a share {"ret": 0}.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class Tencent {

    private static final int REQUEST_LOGIN = 0x5101;
    private static final int REQUEST_SHARE = 0x5102;
    private static final String RESULT = "tauth_result";

    private IUiListener listener;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("openid", openId(activity));
            result.put("access_token", "qq-token-" + UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        answer(activity, REQUEST_LOGIN, result, listener);
        return 0;
    }

    /** The device's QQ account, made on the first sign-in and kept. */
    private static String openId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qq_standin", Context.MODE_PRIVATE);
        String openId = preferences.getString("openid", null);
        if (openId == null) {
            openId = "qq-openid-" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("openid", openId).apply();
        }
        return openId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(activity, REQUEST_SHARE, success(), listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(activity, REQUEST_SHARE, success(), listener);
    }

    /** Hands the result an activity got back to the listener; false when the intent holds none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        String result = data == null ? null : data.getStringExtra(RESULT);
        if (result == null) {
            return false;
        }
        data.removeExtra(RESULT);
        try {
            listener.onComplete(new JSONObject(result));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), result));
        }
        return true;
    }

    /** Hands a result that handleResultData has not taken to the listener of the last call here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE) {
            return false;
        }
        return handleResultData(data, listener);
    }

    private static JSONObject success() {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /** Returns the result to the activity as QQ would: through its onActivityResult, on the main thread. */
    private void answer(final Activity activity, final int requestCode, JSONObject result, IUiListener listener) {
        this.listener = listener;
        final Intent data = new Intent().putExtra(RESULT, result.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
