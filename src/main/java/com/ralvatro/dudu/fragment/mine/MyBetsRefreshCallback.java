/*
 * Handles the reply to MyBetsFragment.loadBets. It stops both the pull-to-refresh and the
 * load-more indicators, and on the expected status puts the first page in place of the adapter's
 * rows, sets page to 1 and records lastBetId. An empty page or any other status hides listView.
 */
package com.ralvatro.dudu.fragment.mine;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.BetListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MyBetsRefreshCallback implements JsonCallback {
    final MyBetsFragment owner;

    MyBetsRefreshCallback(MyBetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.owner.getRefreshLayout().onRefreshComplete();
        this.owner.listView.onLoadComplete();

        try {
            String responseText = response.getString("response");
            DataBean<BetListResVO> dataBean = new Gson().fromJson(responseText, TypeUtils.newParameterizedType(DataBean.class, BetListResVO.class));
            if (dataBean.getStatus().equals("000000")) {
                BetListResVO result = dataBean.getResult();
                if (result != null) {
                    // page, the adapter and lastBetId change only when bets arrive; an empty first
                    // page hides the list but leaves the older rows in the adapter.
                    if (result.getBets().size() > 0) {
                        this.owner.page = 1;
                        this.owner.adapter.setBetList(result.getBets());
                        // The cursor for the next loadMoreBets is the betid of the last bet in
                        // this first page.
                        this.owner.lastBetId = result.getBets().get(result.getBets().size() - 1).getBetid();
                        this.owner.listView.setVisibility(View.VISIBLE);
                    } else {
                        this.owner.listView.setVisibility(View.GONE);
                    }

                    // setResultSize gets this page's count, 0 when the page is empty.
                    this.owner.listView.setResultSize(result.getBets().size());
                }
            } else {
                // Any other status reports no results and hides the list, without touching the
                // adapter.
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
        this.owner.listView.onLoadComplete();
        // On a network error the rows, page and lastBetId stay as they were; both indicators stop
        // and a result size of 0 is reported.
        this.owner.listView.setResultSize(0);
        this.owner.progressDialog.dismiss();
    }
}
