/*
 * Handles the server reply to a comment posted from CommentBetActivity. It makes the send button
 * clickable and cancels the dialog before parsing, so the screen is usable again whatever the
 * reply holds. The "response" string is read with Gson as a DataBean of LoginBean. A status of
 * "000000" closes the screen. Any other status, including null, shows the server message in a
 * toast and keeps the screen open.
 */
package com.ralvatro.dudu.activity.home;

import android.app.Activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CommentBetSuccessListener implements Response.Listener {
    final CommentBetActivity activity;

    CommentBetSuccessListener(CommentBetActivity commentBetActivity) {
        this.activity = commentBetActivity;
    }

    /**
     * Volley hands over an untyped object, which is cast to JSONObject and passed to the typed
     * overload below.
     */
    @Override
    public void onResponse(Object obj) {
        onResponse((JSONObject) obj);
    }

    public void onResponse(JSONObject response) {
        this.activity.sendButton.setClickable(true);
        this.activity.progressDialog.cancel();
        try {
            String json = response.getString("response");
            LogUtils.logDebug("dev_", json);
            DataBean bean = new Gson()
                    .fromJson(json, TypeUtils.newParameterizedType(DataBean.class, LoginBean.class));
            String status = bean.getStatus();
            if (status == null || !status.equals("000000")) {
                ToastUtils.show(this.activity, bean.getMessage());
                return;
            } else {
                // RESULT_OK tells the caller the comment went through.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            }
        } catch (JSONException e) {
            // If the reply has no "response" key, the exception is only printed and the activity
            // stays open.
            e.printStackTrace();
            return;
        }
    }
}
