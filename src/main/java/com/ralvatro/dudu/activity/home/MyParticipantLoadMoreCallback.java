/*
 * Handles a next-page reply for MyParticipantListActivity. It ends the load-more animation,
 * appends the parsed friends to the adapter and switches the pull layout between refresh-and-load
 * and refresh-only according to the page size. A rejected reply switches to refresh-only, and a
 * network error shows a toast and dismisses the dialog.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MyGoodFriendListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class MyParticipantLoadMoreCallback implements JsonCallback {
    final MyParticipantListActivity activity;

    MyParticipantLoadMoreCallback(MyParticipantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // loadmoreFinish(0) runs before parsing, so the footer closes even when the reply is
        // rejected or cannot be read.
        activity.refreshLayout.loadmoreFinish(0);

        try {
            String response = data.getString("response");
            Gson gson = new Gson();
            Type dataBeanType = TypeUtils.newParameterizedType(DataBean.class, MyGoodFriendListResVO.class);
            DataBean<MyGoodFriendListResVO> resultBean =
                    gson.fromJson(response, dataBeanType);
            if (ResponseValidator.isResponseOk(activity, resultBean)) {
                MyGoodFriendListResVO userData = resultBean.getResult();
                // A null result leaves both the list and the pull mode unchanged.
                if (userData != null) {
                    int count = userData.getFriends().size();
                    // An empty page appends nothing and then falls through to refresh-only below.
                    if (count > 0) {
                        activity.adapter.appendFriends(userData.getFriends());
                    }
                    // Uses the same threshold of 9 as MyParticipantRefreshCallback. A page of 10
                    // or more friends allows loading more.
                    if (count > 9) {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }
            } else {
                // Further load-more attempts stop until a refresh re-enables them through
                // MyParticipantRefreshCallback.
                activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError e) {
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
