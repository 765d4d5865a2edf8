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

/**
 * Handles the reply to ParticipationFragment.loadBets. It ends the pull-to-refresh, and on the
 * expected status resets page to 1, replaces the adapter's rows and records lastBetId. An empty
 * page or any other status hides listView instead.
 */
class ParticipationRefreshCallback implements JsonCallback {
    final ParticipationFragment owner;

    ParticipationRefreshCallback(ParticipationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.owner.getRefreshLayout().onRefreshComplete();

        try {
            String responseText = response.getString("response");
            DataBean<BetParticipationListResVO> dataBean = new Gson().fromJson(responseText, TypeUtils.newParameterizedType(DataBean.class, BetParticipationListResVO.class));
            if(dataBean.getStatus().equals("000000")) {
                // page goes back to 1 on any reply with the expected status, even one with a null
                // or empty result, whereas MyBetsRefreshCallback resets it only when bets arrive.
                this.owner.page = 1;
                BetParticipationListResVO result = dataBean.getResult();
                if(result != null) {
                    if(result.getBets().size() > 0) {
                        this.owner.adapter.setBetList(result.getBets());
                        // The betid of this page's last bet becomes the cursor for the next
                        // loadMoreBets.
                        this.owner.lastBetId = result.getBets().get(result.getBets().size() - 1).getBetid();
                        this.owner.listView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page hides the list but leaves any older rows in the
                        // adapter.
                        this.owner.listView.setVisibility(View.GONE);
                    }

                    // Reports this page's size, 0 when empty.
                    this.owner.listView.setResultSize(result.getBets().size());
                }
            } else {
                // Any other status reports no results and hides the list; the adapter keeps its
                // rows.
                this.owner.listView.setResultSize(0);
                this.owner.listView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.owner.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        this.owner.showToast("网络异常");
        this.owner.getRefreshLayout().onRefreshComplete();
        this.owner.progressDialog.dismiss();
        // After a network error the rows, page and lastBetId stay the same, and a result size of 0
        // is reported.
        this.owner.listView.setResultSize(0);
    }
}
