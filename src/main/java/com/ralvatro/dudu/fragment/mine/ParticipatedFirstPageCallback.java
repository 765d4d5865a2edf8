/*
 * Applies the reply to ParticipatedBetsFragment's first-page request. It ends the refresh
 * animation and parses the "response" string into a participation list. On success it resets the
 * page counter, turns pull-up loading on or off from the batch size, and replaces the adapter's
 * list with the new bets, saving the last bet's id. A network error shows a toast and ends the
 * refresh.
 */
package com.ralvatro.dudu.fragment.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.BetParticipationListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class ParticipatedFirstPageCallback implements JsonCallback {

    final ParticipatedBetsFragment fragment;

    ParticipatedFirstPageCallback(ParticipatedBetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // refreshFinish runs before parsing, so the pull header closes even when the body fails to
        // parse.
        fragment.refreshLayout.refreshFinish(0);
        try {
            String response = object.getString("response");
            Gson gson = new Gson();
            DataBean<BetParticipationListResVO> dataBean =
                              gson.fromJson(response, TypeUtils.newParameterizedType(DataBean.class, BetParticipationListResVO.class));
            if (dataBean.getStatus().equals("000000")) {
                fragment.page = 1;
                BetParticipationListResVO result = dataBean.getResult();
                // a full page means more may follow
                fragment.refreshLayout.setMode(result != null && result.getBets().size() > 9
                        ? PullToRefreshLayout.MODE_REFRESH_AND_LOAD : PullToRefreshLayout.MODE_REFRESH_ONLY);
                // Only a non-empty batch replaces the list. For example, 12 bets enable load-more
                // and show those 12, while 0 bets leave load-more off and keep the previous list
                // on screen.
                if (result != null && result.getBets().size() > 0) {
                    fragment.adapter.setBetList(result.getBets());
                    fragment.lastBetId = result.getBets().get(result.getBets().size() - 1).getBetid();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed on success and after a caught JSONException alike.
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError e) {
        fragment.showToast("网络异常");
        fragment.progressDialog.dismiss();
        fragment.refreshLayout.refreshFinish(0);
    }
}
