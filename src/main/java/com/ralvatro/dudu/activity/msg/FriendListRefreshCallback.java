/*
 * Handles the reply to a first-page friend request in FriendActivity. It ends the refresh state
 * and parses the "response" string into a DataBean of MyGoodFriendListResVO. With status "000000"
 * and a non-null result, it replaces friendAdapter's rows and shows emptyView when none came back.
 * The page size picks the pull mode. Any other status shows emptyView and allows refresh only, and
 * the progress dialog closes on every path.
 */
package com.ralvatro.dudu.activity.msg;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MyGoodFriendListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListRefreshCallback implements JsonCallback {
    final FriendActivity activity;

    FriendListRefreshCallback(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.refreshLayout.refreshFinish(0);
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<MyGoodFriendListResVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, MyGoodFriendListResVO.class));
            if (resultBean.getStatus().equals("000000")) {
                MyGoodFriendListResVO responseVO = resultBean.getResult();
                // A null result changes neither emptyView, the rows nor the mode.
                if (responseVO != null) {

                    int count = responseVO.getFriends().size();
                    // Both branches hand the list to setFriends; they differ only in emptyView's
                    // visibility.
                    if (count > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.friendAdapter.setFriends(responseVO.getFriends());
                    } else {
                        // With zero friends the old rows go and emptyView is shown.
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.friendAdapter.setFriends(responseVO.getFriends());
                    }
                    //判断是否还有更多
                    if (count > 9) {
                        // Ten or more friends allow loading more; a shorter list allows refresh only.
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }

                }

            } else {
                // Any other status shows emptyView and allows refresh only.
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // onSuccess passes 0 to refreshFinish, but this passes 1, so the layout gets a different
        // result code on a network error.
        activity.refreshLayout.refreshFinish(1);
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
