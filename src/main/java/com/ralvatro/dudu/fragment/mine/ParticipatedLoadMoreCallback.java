/*
 * Applies the reply to a ParticipatedBetsFragment next-page request. It ends the load-more
 * animation, parses the "response" string, appends any returned bets to the adapter and moves
 * lastBetId to the last of them, so that the following request carries that id. A non-success
 * status shows the no-more toast, and a network error shows the network toast.
 */
package com.ralvatro.dudu.fragment.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.BetParticipationListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ParticipatedLoadMoreCallback implements JsonCallback {

    final ParticipatedBetsFragment fragment;

    ParticipatedLoadMoreCallback(ParticipatedBetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // loadmoreFinish runs first, so the footer closes even if parsing fails.
        fragment.refreshLayout.loadmoreFinish(0);
        try {
            String response = object.getString("response");
            Gson gson = new Gson();
            DataBean<BetParticipationListResVO> dataBean
                          = gson.fromJson(response, TypeUtils.newParameterizedType(DataBean.class, BetParticipationListResVO.class));
            if (dataBean.getStatus().equals("000000")) {
                BetParticipationListResVO result = dataBean.getResult();
                // An empty batch changes nothing. The page counter was already advanced by the
                // pull, so another pull up asks for the page after that.
                if (result != null && result.getBets().size() > 0) {
                    fragment.adapter.addBets(result.getBets());
                    fragment.lastBetId = result.getBets().get(result.getBets().size() - 1).getBetid();
                }
            } else {
                fragment.showToast("没有更多了！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed on every handled outcome, including a caught JSONException.
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError e) {
        fragment.showToast("网络异常");
        fragment.progressDialog.dismiss();
        fragment.refreshLayout.loadmoreFinish(0);
    }
}
