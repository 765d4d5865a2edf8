/*
 * Handles the reply to a bet-participation list request made by a ParticipationFragment. It ends
 * the list's load-more state and parses the inner "response" string into a DataBean holding a
 * participation list. It then appends any bets to the owner's adapter and stores the last bet's id
 * on the owner. The owner's list is given a result size: the batch size on success, and 0 on
 * another status or a network error.
 */
package com.ralvatro.dudu.fragment.mine;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.BetParticipationListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BetsSuccessCallback implements JsonCallback{

    final ParticipationFragment owner;

    BetsSuccessCallback(ParticipationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // The load-more state ends before parsing, so the footer closes even when the body cannot
        // be read.
        owner.listView.onLoadComplete();
        try {
            String response = object.getString("response");
            Gson gson = new Gson();
            DataBean<BetParticipationListResVO> dataBean = gson.fromJson(response,
                    TypeUtils.newParameterizedType(DataBean.class, BetParticipationListResVO.class));
            if (dataBean.getStatus().equals("000000")) {
                BetParticipationListResVO result = dataBean.getResult();
                if (result != null && result.getBets().size() > 0) {
                    owner.adapter.addBets(result.getBets());
                    // The id of the last bet in the batch is stored as the owner's lastBetId. For
                    // example, a batch of three bets ending with id 57 stores 57.
                    owner.lastBetId = result.getBets().get(result.getBets().size()-1).getBetid();
                    owner.listView.setVisibility(View.VISIBLE);
                }
                // The size is reported even for an empty or null result, which gives 0.
                owner.listView.setResultSize(result != null ? result.getBets().size() : 0);
            } else {
                owner.listView.setResultSize(0);
                // Any status other than 000000 reports no results and shows the no-more toast.
                owner.showToast("没有更多了！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed on success and after a caught JSONException alike.
        owner.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError e) {
        owner.showToast("网络异常");
        owner.progressDialog.dismiss();
        owner.listView.onLoadComplete();
        owner.listView.setResultSize(0);
    }
}
