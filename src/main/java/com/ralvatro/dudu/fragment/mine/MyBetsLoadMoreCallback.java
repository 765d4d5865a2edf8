/*
 * Handles the reply to MyBetsFragment.loadMoreBets. It parses the "response" text into a
 * DataBean<BetListResVO>, appends any bets to the adapter and moves lastBetId to the last bet
 * appended. It then reports the page's size to listView through setResultSize.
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

class MyBetsLoadMoreCallback implements JsonCallback {
    final MyBetsFragment owner;

    MyBetsLoadMoreCallback(MyBetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Only the list's load indicator is stopped here, as on an error; the pull-to-refresh
        // layout is not touched.
        this.owner.listView.onLoadComplete();

        try {
            String responseText = response.getString("response");
            DataBean<BetListResVO> dataBean = new Gson().fromJson(responseText, TypeUtils.newParameterizedType(DataBean.class, BetListResVO.class));
            if(dataBean.getStatus().equals("000000")) {
                BetListResVO result = dataBean.getResult();
                if(result != null) {
                    if(result.getBets().size() > 0) {
                        this.owner.adapter.addBets(result.getBets());
                        // The last bet of this page sets the cursor: a page ending in a bet with
                        // betid 29 leaves lastBetId "29" for the next request.
                        this.owner.lastBetId = result.getBets().get(result.getBets().size() - 1).getBetid();
                        this.owner.listView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page appends nothing and keeps lastBetId; the rows already
                        // loaded stay shown.
                        this.owner.listView.setVisibility(View.VISIBLE);
                    }

                    // Passes this page's count, including 0 for an empty page.
                    this.owner.listView.setResultSize(result.getBets().size());
                }
            } else {
                // Any other status reports 0 bets and shows a "no more" toast; rows already loaded
                // stay in place.
                this.owner.listView.setResultSize(0);
                this.owner.showToast("没有更多了！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.owner.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // The adapter, page and lastBetId keep their values; the load indicator ends and a result
        // size of 0 is reported.
        this.owner.showToast("网络异常");
        this.owner.listView.onLoadComplete();
        this.owner.listView.setResultSize(0);
        this.owner.progressDialog.dismiss();
    }
}
