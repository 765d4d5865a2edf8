/*
 * Handles the reply to a request for a further page of friends in FriendActivity. It ends the
 * load-more state, then parses the "response" string with Gson into a DataBean of
 * MyGoodFriendListResVO. With status "000000" and a non-null result, it appends the friends to
 * friendAdapter. The page size then sets the pull mode, and the progress dialog is dismissed on
 * every reply.
 */
package com.ralvatro.dudu.activity.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MyGoodFriendListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListLoadMoreCallback implements JsonCallback {
    final FriendActivity activity;

    FriendListLoadMoreCallback(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Finishing load-more first stops the indicator even if parsing below throws.
        activity.refreshLayout.loadmoreFinish(0);
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<MyGoodFriendListResVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, MyGoodFriendListResVO.class));
            if ("000000".equals(resultBean.getStatus())) {
                MyGoodFriendListResVO responseVO = resultBean.getResult();
                // A null result leaves both the list and the pull mode unchanged.
                if (responseVO != null) {
                    int count = responseVO.getFriends().size();
                    if (count > 0) {

                        activity.friendAdapter.appendFriends(responseVO.getFriends());

                    }
                    //判断是否还有更多
                    if (count > 9) {
                        // A page of ten or more allows loading more; fewer rows allow refresh only.
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }

                }
            } else {
                // A failed status allows refresh only, without a toast.
                activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // onError neither ends the load-more state nor changes the mode. It only shows a toast and
        // closes the dialog.
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
