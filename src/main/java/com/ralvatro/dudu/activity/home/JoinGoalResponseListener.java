/*
 * Handles the reply to a join request from JoinGoalActivity, and the screen closes on every reply
 * that parses, whether it succeeded or not. A failed status shows the server message in a toast.
 * On "000000" it shows a confirmation toast and sets AppConfig.selectedBet's isPK to "-1" only
 * when the activity has no betId. It then posts selectedBet on "goal_list_upate" in either case.
 */
package com.ralvatro.dudu.activity.home;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

class JoinGoalResponseListener implements Response.Listener {
    final JoinGoalActivity activity;

    JoinGoalResponseListener(JoinGoalActivity joinGoalActivity) {
        this.activity = joinGoalActivity;
    }

    @Override
    public void onResponse(Object obj) {
        onResponse((JSONObject) obj);
    }

    public void onResponse(JSONObject response) {
        try {
            String json = response.getString("response");
            LogUtils.logDebug("dev_", json);
            DataBean bean = new Gson()
                    .fromJson(json, TypeUtils.newParameterizedType(DataBean.class, DataBean.class));
            String status = bean.getStatus();
            if (status == null || !status.equals("000000")) {
                this.activity.showToast(bean.getMessage());
                this.activity.finish();
            } else {
                this.activity.showToast("\u7533\u8bf7\u5df2\u63d0\u4ea4\uff01");
                // With a non-empty betId, selectedBet is still posted, but its isPK is not
                // changed.
                if (TextUtils.isEmpty(this.activity.betId)) {
                    AppConfig.selectedBet.setIsPK("-1");
                }
                EventBus.getDefault().post(AppConfig.selectedBet, "goal_list_upate");
                this.activity.finish();
            }
        } catch (JSONException e) {
            // If the reply has no "response" key, the exception is only printed. The screen stays
            // open, and the dialog is still cancelled below.
            e.printStackTrace();
        }
        this.activity.progressDialog.cancel();
    }
}
