package com.ralvatro.dudu.activity.home;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.AttentionBetBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Handles the reply to a follow or unfollow request. attentionValue holds the follow state from
 * before the request.
 */
class GoalDetailAttentionListener implements Response.Listener {
    final GoalDetailActivity activity;
    final String attentionValue;

    GoalDetailAttentionListener(GoalDetailActivity goalDetailActivity, String attentionValue) {
        this.activity = goalDetailActivity;
        this.attentionValue = attentionValue;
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
                    .fromJson(json, TypeUtils.newParameterizedType(DataBean.class, AttentionBetBean.class));
            String status = bean.getStatus();
            // A status other than "000000" is ignored silently, with no UI change.
            if ((status != null) && (status.equals("000000"))) {
                // The server's count is written to the bet this screen shows. AppConfig.selectedBet
                // may be unset or another bet when the screen was opened by its extras.
                this.activity.currentBet.setAttentionCount(((AttentionBetBean) bean.getResult()).getAttentionCount());
                // "1" meant the bet was followed, so the request removed the follow
                if (this.attentionValue.equals("1")) {
                    this.activity.currentBet.setIsAttention("0");
                } else {
                    this.activity.currentBet.setIsAttention("1");
                }
                // Posted after the bean is updated so subscribers replace their row with it.
                EventBus.getDefault().post(this.activity.currentBet, "goal_list_upate");
                this.activity.refreshAttentionButton();
            }
            // This runs after both success and failure statuses; only a JSONException skips it.
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
