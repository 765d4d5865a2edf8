/*
 * Handles the reply to a vote sent by ResultDetailActivity.vote. On an accepted reply it shows a
 * toast, sets isDetermineBet, hides voteLayout and posts two EventBus events: one tagged
 * goal_bet_determination and one tagged goal_remove_bet_determination that carries the bet id. Two
 * seconds later it runs BetDetailReloadTask to reload the detail. A rejected reply shows the
 * server message as a toast, and a network error shows a toast and dismisses the dialog.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Handler;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetDetermineResVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.UserBetParticipation;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

class BetDetermineResponseCallback implements JsonCallback {
    final ResultDetailActivity activity;

    /**
     * Kept so that the reload and the removal event refer to the bet that was voted on.
     */
    final String betId;

    BetDetermineResponseCallback(ResultDetailActivity activity, String betId) {
        this.activity = activity;
        this.betId = betId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed first so that every path, including a JSONException, closes the voting dialog.
        // An accepted vote reopens it below with a refreshing message, and loadDetail later
        // replaces that message.
        activity.progressDialog.dismiss();
        try {
            String dataBean = response.getString("response");
            Gson gson = new Gson();
            Type resultType = TypeUtils.newParameterizedType(DataBean.class, BetDetermineResVO.class);
            DataBean<BetDetermineResVO> resultBean = gson.fromJson(dataBean, resultType);
            if (ResponseValidator.isResponseOk(activity, resultBean)) {
                BetDetermineResVO result = resultBean.getResult();
                activity.showToast("投票成功！");

                // Set before the reload so that showDetail does not show the vote buttons again.
                activity.isDetermineBet = true;
                activity.voteLayout.setVisibility(View.GONE);

                activity.progressDialog.setMessage("正在刷新...");
                activity.progressDialog.show();

                EventBus.getDefault().post(new Object(), "goal_bet_determination");

                UserBetParticipation userBetParticipation = new UserBetParticipation();
                userBetParticipation.setBetId(betId);
                EventBus.getDefault().post(userBetParticipation, "goal_remove_bet_determination");

                // new Handler() binds to the calling thread's Looper, and the task runs there
                // after 2000 ms.
                new Handler().postDelayed(new BetDetailReloadTask(this), 2000);

            } else {
                activity.showToast(resultBean.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError e) {
        activity.progressDialog.dismiss();
        activity.showToast("网络异常");
    }
}
