/*
 * Handles the reply to an application to join a bet from GoalDetailActivity. On success, the
 * BetBean given at construction is changed: its isPK is set to "-1", and the activity redraws its
 * PK status from that bean. A failure status, including null, shows the server message in a toast.
 * Every parsed or unparsed reply ends by cancelling the progress dialog.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoalDetailApplyListener implements Response.Listener {
    final GoalDetailActivity activity;
    /**
     * The bet whose PK status is updated after a successful reply.
     */
    final BetBean bean;

    GoalDetailApplyListener(GoalDetailActivity goalDetailActivity, BetBean bean) {
        this.activity = goalDetailActivity;
        this.bean = bean;
    }

    @Override
    public void onResponse(Object o) {
        onResponse((JSONObject) o);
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
            } else {
                this.activity.showToast("\u7533\u8bf7\u5df2\u63d0\u4ea4\uff01");
                this.bean.setIsPK("-1");
                this.activity.bindPkStatus(this.bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.progressDialog.cancel();
    }
}
