/*
 * Handles the reply to a refresh of WatchFragment's bet list. It ends the refresh animation and
 * parses the "response" text with Gson into a DataBean that wraps a BetListBean. It then replaces
 * the adapter's rows, toggles emptyText and decides whether pulling up may load another page. It
 * works directly on the owner's refreshLayout, adapter, emptyText and progressDialog fields.
 */
package com.ralvatro.dudu.fragment.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetListBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class HomeRefreshCallback implements JsonCallback {
    final WatchFragment owner;

    HomeRefreshCallback(WatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The animation is ended before parsing, so it stops whether or not the body parses.
        this.owner.refreshLayout.refreshFinish(0);

        try {
            // The payload is JSON text nested under the "response" key; if the key is missing,
            // getString throws JSONException, which skips to the catch and leaves the list
            // unchanged.
            String responseText = response.getString("response");
            // newParameterizedType builds the full generic type DataBean<BetListBean> so that Gson
            // fills the result field with a BetListBean; passing DataBean.class alone would drop
            // the type argument.
            DataBean<BetListBean> dataBean = new Gson().fromJson(responseText, TypeUtils.newParameterizedType(DataBean.class, BetListBean.class));
            if(dataBean.getStatus().equals("000000")) {
                BetListBean result = dataBean.getResult();
                // A null result leaves the list, emptyText and the load mode as they were; only
                // the dialog is closed below.
                if(result != null) {
                    int size = result.getBets().size();
                    // An empty page empties the list too and shows emptyText.
                    if(size > 0) {
                        this.owner.emptyText.setVisibility(View.GONE);
                        this.owner.adapter.setBetList(result.getBets());
                    } else {
                        this.owner.adapter.setBetList(result.getBets());
                        this.owner.emptyText.setVisibility(View.VISIBLE);
                    }

                    // 10 or more bets allow loading the next page; 9 or fewer refresh only.
                    if(size > 9) {
                        this.owner.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        this.owner.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }
            } else {
                // Any other status clears the adapter with null and blocks loading more, whereas
                // HomeLoadMoreCallback keeps the rows it already has.
                this.owner.adapter.setBetList(null);
                this.owner.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                this.owner.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after every status branch and after a caught JSONException.
        this.owner.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // A network error ends the animation but keeps the adapter, emptyText and mode, so the
        // previous list stays on screen.
        this.owner.refreshLayout.refreshFinish(0);
        this.owner.showToast("网络异常");
        this.owner.progressDialog.dismiss();
    }
}
