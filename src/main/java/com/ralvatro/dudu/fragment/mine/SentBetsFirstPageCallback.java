/*
 * Applies the reply to SentBetsFragment's first-page request. It ends the refresh animation,
 * parses the "response" string into a sent-bets list and sets pull-up loading from the batch size.
 * On a non-empty batch it also resets the page counter, replaces the adapter's list and records
 * the last bet's id. A network error shows a toast and ends the refresh.
 */
package com.ralvatro.dudu.fragment.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.BetListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class SentBetsFirstPageCallback implements JsonCallback {
    final SentBetsFragment fragment;

    SentBetsFirstPageCallback(SentBetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // The header closes before parsing, whatever the reply holds.
        fragment.refreshLayout.refreshFinish(0);
        try {
            String response = object.getString("response");
            Gson gson = new Gson();
            DataBean<BetListResVO> dataBean = gson.fromJson(response,
                    TypeUtils.newParameterizedType(DataBean.class, BetListResVO.class));
            if (dataBean.getStatus().equals("000000")) {
                BetListResVO result = dataBean.getResult();
                // a full page means more may follow
                fragment.refreshLayout.setMode(result != null && result.getBets().size() > 9
                        ? PullToRefreshLayout.MODE_REFRESH_AND_LOAD : PullToRefreshLayout.MODE_REFRESH_ONLY);
                // Here the page is reset only when bets arrive, although the pull listener has
                // already set it to 1 before a refresh. For example, 3 bets replace the list, keep
                // load-more off, and set lastBetId to the third bet's id.
                if (result != null && result.getBets().size() > 0) {
                    fragment.page = 1;
                    fragment.adapter.setBetList(result.getBets());
                    fragment.lastBetId = result.getBets().get(result.getBets().size()-1).getBetid();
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
        fragment.refreshLayout.refreshFinish(0);
        fragment.progressDialog.dismiss();
    }
}
