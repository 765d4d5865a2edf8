/*
 * Handles the first-page reply for MyParticipantListActivity. It ends the refresh animation, hands
 * the parsed friends to the adapter's setFriends and sets the pull mode from the page size. A
 * rejected reply allows refresh only. A network error ends the refresh with code 1, shows a toast
 * and dismisses the dialog.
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

class MyParticipantRefreshCallback implements JsonCallback {
    final MyParticipantListActivity activity;

    MyParticipantRefreshCallback(MyParticipantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // refreshFinish(0) comes before parsing, so the header closes whatever the reply holds.
        activity.refreshLayout.refreshFinish(0);

        try {
            String response = data.getString("response");
            Gson gson = new Gson();
            Type dataBeanType = TypeUtils.newParameterizedType(DataBean.class, MyGoodFriendListResVO.class);
            DataBean<MyGoodFriendListResVO> resultBean = gson.fromJson(response, dataBeanType);
            if (ResponseValidator.isResponseOk(activity, resultBean)) {
                MyGoodFriendListResVO userData = resultBean.getResult();
                // A null result keeps the previous list and pull mode.
                if (userData != null) {
                    int count = userData.getFriends().size();
                    // Unlike the load-more callback's appendFriends, setFriends is called even
                    // when count is 0.
                    activity.adapter.setFriends(userData.getFriends());
                    // A page of 10 or more friends allows loading more, and anything shorter refresh
                    // only. MyParticipantLoadMoreCallback uses the same threshold, so keep the two
                    // in step.
                    if (count > 9) {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }

            } else {
                activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError e) {
        // Passes code 1 here where onSuccess passes 0, so PullToRefreshLayout receives a different
        // code for a failed refresh.
        activity.refreshLayout.refreshFinish(1);
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
