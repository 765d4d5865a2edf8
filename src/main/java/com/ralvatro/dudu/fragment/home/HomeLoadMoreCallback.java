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

/**
 * Handles a load-more response for WatchFragment and appends to the bets already shown.
 */
class HomeLoadMoreCallback implements JsonCallback {
    final WatchFragment owner;

    HomeLoadMoreCallback(WatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Stops the load-more indicator before parsing, whatever the outcome.
        this.owner.refreshLayout.loadmoreFinish(0);

        try {
            String responseText = response.getString("response");
            DataBean<BetListBean> dataBean = new Gson().fromJson(responseText, TypeUtils.newParameterizedType(DataBean.class, BetListBean.class));
            if(dataBean.getStatus().equals("000000")) {
                BetListBean result = dataBean.getResult();
                if(result != null) {
                    int size = result.getBets().size();
                    // An empty page appends nothing and leaves emptyText as it was.
                    if(size > 0) {
                        this.owner.adapter.addBets(result.getBets());
                    }

                    // Same threshold as refresh: 10 bets allow the next page, 9 refresh only.
                    if(size > 9) {
                        this.owner.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        this.owner.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }
            } else {
                // A failed status keeps the bets already loaded and only turns off loading more.
                this.owner.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.owner.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // The page raised for this request was not loaded, so the next pull-up asks for it again.
        this.owner.page--;
        this.owner.refreshLayout.loadmoreFinish(0);
        this.owner.showToast("网络异常");
        this.owner.progressDialog.dismiss();
    }
}
