/*
 * Applies a fans-list reply to MyFansListActivity. It ends the pull-down animation and parses the
 * "response" JSON into a DataBean of MyGoodFriendListResVO. It then replaces the adapter's friends
 * with the returned list, toggles the empty view and decides whether load-more is offered. Nothing
 * here appends rows or changes page; a successful reply replaces the list.
 */
package com.ralvatro.dudu.activity.mine;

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

class MyFansResponseListener implements JsonCallback {

    final MyFansListActivity activity;

    MyFansResponseListener(MyFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Finished before parsing, so the animation stops even if the "response" key is missing.
        activity.refreshLayout.refreshFinish(0);
        try {
            String responseJson = jsonObject.getString("response");
            DataBean<MyGoodFriendListResVO> dataBean = new Gson().fromJson(responseJson, TypeUtils.newParameterizedType(
                    DataBean.class, MyGoodFriendListResVO.class));

            if ("000000".equals(dataBean.getStatus())) {
                MyGoodFriendListResVO listResVO = dataBean.getResult();
                if (listResVO != null) {
                    int size = listResVO.getFriends().size();
                    // Both branches hand the list to the adapter, so an empty reply clears stale
                    // rows; only the empty view's visibility differs.
                    if (size > 0) {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.adapter.setFriends(listResVO.getFriends());
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.adapter.setFriends(listResVO.getFriends());
                    }
                    // Ten or more friends mark the page as full. For example, 12 friends enable
                    // load-more, while 9 leave refresh only.
                    if (size > 9) {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
                    } else {
                        activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
                    }
                }
            } else {
                // On a non-success status the adapter keeps its current friends while the empty
                // view is made visible.
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success and after a parse failure alike.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.refreshLayout.refreshFinish(1);
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
