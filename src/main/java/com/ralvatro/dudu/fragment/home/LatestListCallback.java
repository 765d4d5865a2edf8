/*
 * Handles the first-page response of LatestFragment's bet list. It parses the "response" string
 * into a DataBean of BetListBean and stores the result in fragment.betList, which the judge row
 * click and the determination events also use. It then updates the pending-determination badge and
 * replaces the adapter rows. It saves the last bet's id as lastBetId for the next load-more
 * request and chooses the pull mode from the page size. Success and error both end the refresh
 * indicator and close the dialog.
 */
package com.ralvatro.dudu.fragment.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.BetListBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class LatestListCallback implements JsonCallback {

    final LatestFragment fragment;

    LatestListCallback(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // 完成刷新
        fragment.refreshLayout.refreshFinish(0);
        // refreshFinish has already run at this point, so the indicator stops even when parsing
        // fails.
        try {
            String responseText = response.getString("response");
            Gson gson = new Gson();
            DataBean<BetListBean> dataBean = gson.fromJson(responseText,
                            TypeUtils.newParameterizedType(DataBean.class, BetListBean.class));
            // "000000" is the only success status. Any other status clears the rows, turns off
            // loading more and shows the empty text.
            if (dataBean.getStatus().equals("000000")) {
                // 正常数据返回
                fragment.betList = dataBean.getResult();
                if (fragment.betList != null) {
                    // A count of 0 or less hides the badge. A count of 3, for example, shows "3".
                    if (fragment.betList.getBetDeterminationCount() > 0) {
                        fragment.judgeCountBadge.setVisibility(View.VISIBLE);
                        fragment.judgeCountText.setText("" + fragment.betList.getBetDeterminationCount());
                    } else {
                        fragment.judgeCountBadge.setVisibility(View.GONE);
                    }
                    int size = fragment.betList.getBets().size();
                    if (size > 0) {
                        fragment.emptyText.setVisibility(View.GONE);
                        fragment.adapter.setBetList(fragment.betList.getBets());
                        // With 10 bets, lastBetId becomes the tenth bet's id, and loadMoreBets
                        // sends it as betId.
                        fragment.lastBetId = fragment.betList.getBets().get(size - 1).getBetid();
                    } else {
                        // An empty page still replaces the rows, so old rows disappear. lastBetId
                        // keeps the "0" that loadBets set for page 1.
                        fragment.adapter.setBetList(fragment.betList.getBets());
                        fragment.emptyText.setVisibility(View.VISIBLE);
                    }
                    // 10 or more items allow loading the next page, fewer refresh only. The cutoff
                    // is fixed and does not follow AppConfig.PAGE_SIZE.
                    if (size > 9) {
                        // With 12 bets, 12 > 9, so load-more is allowed. With 9, only refresh is
                        // allowed.
                        fragment.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        fragment.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                } else {
                    // A null result clears the rows but leaves the badge, the empty text and the
                    // pull mode as they were.
                    fragment.adapter.getBetList().clear();
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.adapter.getBetList().clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        fragment.showToast("网络异常");
        // The rows, page and lastBetId are left unchanged after a network error.
        fragment.refreshLayout.refreshFinish(0);
        fragment.progressDialog.dismiss();
    }

}
