/*
 * Loads a bet's full details into GoalDetailActivity. The "response" string is parsed with Gson as
 * a DataBean of BetBean. With status "000000" the bet is stored, posted on the "goal_list_upate"
 * EventBus tag and rendered by showBet. Any other status shows the server message in a toast. Both
 * callbacks finish the pull-to-refresh, when the activity has a refreshLayout, and dismiss the
 * progress dialog, so neither stays on screen after a reply or a failure.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

class GoalDetailLoadListener implements JsonCallback {
    final GoalDetailActivity activity;

    GoalDetailLoadListener(GoalDetailActivity goalDetailActivity) {
        this.activity = goalDetailActivity;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.showToast("\u7f51\u7edc\u5f02\u5e38");
        // refreshLayout can be null, so it is checked before the refresh is ended. The success
        // path uses the same check.
        if (this.activity.refreshLayout != null) {
            this.activity.refreshLayout.onRefreshComplete();
        }
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String json = response.getString("response");
            DataBean bean = new Gson()
                    .fromJson(json, TypeUtils.newParameterizedType(DataBean.class, BetBean.class));
            String status = bean.getStatus();
            if ((status != null) && (status.equals("000000"))) {
                // The bet is stored before the event is posted and before showBet renders
                // it.
                this.activity.bet = ((BetBean) bean.getResult());
                EventBus.getDefault().post(this.activity.bet, "goal_list_upate");
                this.activity.showBet((BetBean) bean.getResult());
            } else {
                ToastUtils.show(this.activity, bean.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.activity.refreshLayout != null) {
            this.activity.refreshLayout.onRefreshComplete();
        }
        this.activity.progressDialog.dismiss();
    }
}
