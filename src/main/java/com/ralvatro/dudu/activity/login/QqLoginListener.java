/*
 * Receives the outcome of the QQ SDK login screen for LoginActivity. On completion it reads openid
 * and access_token from the returned JSON, keeps them in the activity's pending fields and passes
 * them to qqLogin. An error shows a toast with the SDK error code, message and detail, and
 * cancelling shows a cancel message.
 */
package com.ralvatro.dudu.activity.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.ralvatro.dudu.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        LogUtils.logDebug("lm_", "qq onComplete");
        // The cast assumes the SDK hands back a JSONObject. If either key is absent, getString
        // throws, the trace is printed and qqLogin is not called.
        JSONObject result = (JSONObject) response;
        try {
            activity.pendingOpenId = result.getString("openid");
            activity.pendingAccessToken = result.getString("access_token");
            activity.qqLogin(activity.pendingAccessToken, activity.pendingOpenId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {
        activity.showToast("code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:" + error.errorDetail);
    }

    @Override
    public void onCancel() {
        activity.showToast("取消QQ登陆");
    }
}
