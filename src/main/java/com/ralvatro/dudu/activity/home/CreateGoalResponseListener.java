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

/**
 * Handles the create-goal reply. On success it opens InvitationFriendActivity for the new bet and
 * closes this screen.
 */
class CreateGoalResponseListener implements JsonCallback {
    final CreateGoalActivity activity;

    CreateGoalResponseListener(CreateGoalActivity paramCreateGoalActivity) {
        this.activity = paramCreateGoalActivity;
    }

    @Override
    public void onError(VolleyError paramVolleyError) {
        this.activity.showToast("\u7f51\u7edc\u5f02\u5e38");
        this.activity.progressDialog.dismiss();
        // publishButton becomes clickable again so creation can be retried after a network
        // failure.
        this.activity.publishButton.setClickable(true);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String str = response.getString("response");
            DataBean localDataBean = (DataBean) new Gson()
                    .fromJson(str, TypeUtils.newParameterizedType(DataBean.class, BetCreateResVO.class));
            // Only status "000000" counts as success.
            if (localDataBean.getStatus().equals("000000")) {
                BetCreateResVO localBetCreateResVO = (BetCreateResVO) localDataBean.getResult();
                if (localBetCreateResVO != null) {
                    Intent localIntent = new Intent(this.activity, InvitationFriendActivity.class);
                    // These extra keys must match the ones InvitationFriendActivity reads. The bet
                    // id comes from the server; the title and wager come from this activity.
                    localIntent.putExtra("key_bet_id", localBetCreateResVO.getBetId());
                    localIntent.putExtra("key_", this.activity.title);
                    localIntent.putExtra("key_wager", this.activity.wager);
                    this.activity.startActivity(localIntent);
                    this.activity.finish();
                }
            } else {
                this.activity.showToast(localDataBean.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These resets still run after finish(), because finish() does not end this method.
        this.activity.progressDialog.dismiss();
        this.activity.publishButton.setClickable(true);
    }
}
