/*
 * Handles the reply to a refresh request on the friend list. It ends the refresh state, replaces
 * the adapter's contents with the returned friends, shows or hides emptyView and sets the pull
 * mode from the page size. Unlike the load-more callbacks, it never changes activity.page, because
 * MyFriendListRefreshListener has already set it to 1.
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

class MyFriendListRefreshCallback implements JsonCallback {

	final MyFriendListActivity activity;

	MyFriendListRefreshCallback(MyFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Runs before parsing, so the pull ends whatever the reply holds.
		activity.refreshLayout.refreshFinish(0);
		try {
			String responseStr = response.getString("response");
			Gson gson = new Gson();
			DataBean dataBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, MyGoodFriendListResVO.class));
			if ("000000".equals(dataBean.getStatus())) {
				MyGoodFriendListResVO myGoodFriendListResVO = (MyGoodFriendListResVO) dataBean.getResult();
				// A null result leaves the list, the empty view and the pull mode untouched.
				if (myGoodFriendListResVO != null) {
					int count = myGoodFriendListResVO.getFriends().size();
					if (count > 0) {
						activity.emptyView.setVisibility(View.GONE);
						// setFriends replaces the list rather than appending to it, because a
						// refresh starts the list over from the first page.
						activity.adapter.setFriends(myGoodFriendListResVO.getFriends());
					} else {
						// An empty page empties the list too, so no friend that is gone stays shown.
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.adapter.setFriends(myGoodFriendListResVO.getFriends());
					}
					// a full page means more may follow
					if (count > 9) {
						// For example, 10 friends gives 10 > 9 and enables load-more, while 3
						// friends leaves refresh only.
						activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
					} else {
						activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
					}
				}
			} else {
				// A non-success status also shows the empty view and sets refresh only.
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
		// A network failure keeps the current list and pull mode, and only shows a toast.
		activity.refreshLayout.refreshFinish(1);
		activity.showToast("网络异常");
		activity.progressDialog.dismiss();
	}

}
