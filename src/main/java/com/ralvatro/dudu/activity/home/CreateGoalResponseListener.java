/*
 * Handles the reply to publishing a new goal from CreateGoalActivity. On success with a result
 * present, it opens InvitationFriendActivity for the new bet and closes the creating screen. Any
 * other status shows the server message in a toast. Every reply ends by dismissing the progress
 * dialog and making publishButton clickable again, so the user can try again.
 */
package com.ralvatro.dudu.activity.home;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetCreateResVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CreateGoalResponseListener implements JsonCallback {
    final CreateGoalActivity activity;

    CreateGoalResponseListener(CreateGoalActivity createGoalActivity) {
        this.activity = createGoalActivity;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.showToast("\u7f51\u7edc\u5f02\u5e38");
        this.activity.progressDialog.dismiss();
        this.activity.publishButton.setClickable(true);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String json = response.getString("response");
            DataBean bean = new Gson()
                    .fromJson(json, TypeUtils.newParameterizedType(DataBean.class, BetCreateResVO.class));
            // Only "000000" counts as success. A success with a null result does nothing beyond
            // the cleanup at the end.
            if (bean.getStatus().equals("000000")) {
                BetCreateResVO result = (BetCreateResVO) bean.getResult();
                if (result != null) {
                    Intent intent = new Intent(this.activity, InvitationFriendActivity.class);
                    // The extras carry the bet id from the reply, plus the title and wager still
                    // held by the creating activity.
                    intent.putExtra("key_bet_id", result.getBetId());
                    intent.putExtra("key_", this.activity.title);
                    intent.putExtra("key_wager", this.activity.wager);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            } else {
                this.activity.showToast(bean.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.progressDialog.dismiss();
        this.activity.publishButton.setClickable(true);
    }
}
