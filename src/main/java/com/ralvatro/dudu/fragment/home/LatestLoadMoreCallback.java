/*
 * Handles a load-more response for LatestFragment. It appends the page's bets to the adapter,
 * moves lastBetId to the last appended bet and sets the pull mode. It does not touch the badge or
 * the empty text. fragment.betList is replaced by this page alone.
 */
package com.ralvatro.dudu.fragment.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetListBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class LatestLoadMoreCallback implements JsonCallback {

    final LatestFragment fragment;

    LatestLoadMoreCallback(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String responseText = response.getString("response");
            Gson gson = new Gson();
            DataBean<BetListBean> dataBean = gson.fromJson(responseText,
                    TypeUtils.newParameterizedType(DataBean.class, BetListBean.class));
            if (dataBean.getStatus().equals("000000")) {
                // 正常数据返回
                fragment.betList = dataBean.getResult();
                if (fragment.betList != null) {
                    int size = fragment.betList.getBets().size();
                    if (size > 0) {
                        fragment.adapter.addBets(fragment.betList.getBets());
                        // A page of 10 bets is appended and lastBetId becomes the tenth id. Since
                        // 10 > 9, load-more stays on. A page of 4 is appended and the mode changes
                        // to refresh only.
                        fragment.lastBetId = fragment.betList.getBets().get(size - 1).getBetid();
                    }
                    // Uses the same fixed cutoff as the first page: more than 9 items allow another
                    // page.
                    if (size > 9) {
                        fragment.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        fragment.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }
            } else {
                // A status other than "000000" keeps the rows already shown and only stops further
                // loading.
                fragment.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.progressDialog.dismiss();
        // The load-more indicator ends after parsing on success, and onError ends it too.
        fragment.refreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onError(VolleyError error) {
        // The page raised for this request was not loaded, so the next pull-up asks for it again.
        fragment.page--;
        fragment.refreshLayout.loadmoreFinish(0);
        fragment.showToast("网络异常");
        fragment.progressDialog.dismiss();
    }

}
