/*
 * Handles the reply to a refresh of CheckJoinActivity's participation list and replaces the
 * adapter's items with the first page. It matches the load-more callback except in three ways: it
 * ends the refresh animation instead, it calls setItems rather than addItems, and its error path
 * leaves the page counter alone. On success the "response" string is parsed with Gson into a
 * DataBean of BetApplyParticipationListResVO, and the page size sets whether load-more is offered.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetApplyParticipationListResVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class CheckJoinRefreshListener implements JsonCallback {
    final CheckJoinActivity activity;

    CheckJoinRefreshListener(CheckJoinActivity checkJoinActivity) {
        this.activity = checkJoinActivity;
    }

    @Override
    public void onError(VolleyError error) {
        // refreshFinish gets 1 here on error and 0 on the success path.
        this.activity.refreshLayout.refreshFinish(1);
        this.activity.showToast("\u7f51\u7edc\u5f02\u5e38");
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.refreshLayout.refreshFinish(0);
        try {
            String json = response.getString("response");
            DataBean bean = new Gson()
                    .fromJson(json, TypeUtils.newParameterizedType(DataBean.class, BetApplyParticipationListResVO.class));
            if (ResponseValidator.isResponseOk(this.activity, bean)) {
                BetApplyParticipationListResVO result = (BetApplyParticipationListResVO) bean.getResult();
                if (result != null) {
                    int size = result.getBetApplyParticipationExamine().size();
                    // Only a non-empty page replaces the list, so a refresh that returns no items
                    // keeps the old rows on screen.
                    if (size > 0) {
                        this.activity.adapter.setItems(result.getBetApplyParticipationExamine());
                    }
                    // 10 or more items allow loading more; 9 or fewer allow refresh only.
                    if (size > 9) {
                        this.activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        this.activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }
            } else {
                // If the validator rejects the reply, load-more is turned off and the list is left
                // untouched.
                this.activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }
        } catch (JSONException e) {
            // If the reply has no "response" key, the exception is only printed, and the dialog is
            // still dismissed below.
            e.printStackTrace();
        }
        this.activity.progressDialog.dismiss();
    }
}
