/*
 * Handles the reply to a load-more request on the fans list. It stops the layout's loading state,
 * parses the "response" string into a DataBean holding a MyGoodFriendListResVO, appends any
 * returned friends to activity.adapter and sets the pull mode from the page size. It shares
 * activity.page with the code that raised the page before the request, and lowers it again when no
 * page arrives.
 */
package com.ralvatro.dudu.activity.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MyGoodFriendListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

class MyFansListLoadMoreCallback implements JsonCallback {

	/**
	 * The fans screen whose refreshLayout, adapter, page and progressDialog this callback updates.
	 */
	final MyFansListActivity activity;

	MyFansListLoadMoreCallback(MyFansListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// Runs before parsing, so the loading indicator stops whatever the reply holds.
		activity.refreshLayout.loadmoreFinish(0);
		try {
			String responseStr = response.getString("response");
			Gson gson = new Gson();
			DataBean dataBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, MyGoodFriendListResVO.class));
			// Only status "000000" counts as success. Any other status switches the layout to
			// refresh only and takes the page back, so the next pull asks for it again.
			if ("000000".equals(dataBean.getStatus())) {
				MyGoodFriendListResVO myGoodFriendListResVO = (MyGoodFriendListResVO) dataBean.getResult();
				// A null result appends nothing and leaves the pull mode as it was.
				if (myGoodFriendListResVO != null) {
					int count = myGoodFriendListResVO.getFriends().size();
					if (count > 0) {
						activity.adapter.appendFriends(myGoodFriendListResVO.getFriends());
					}
					// a full page means more may follow
					if (count > 9) {
						// For example, 10 friends gives 10 > 9 and keeps load-more on, while 7
						// friends turns it off.
						activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
					} else {
						activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
					}
				}
			} else {
				activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
				activity.page--;
			}
		} catch (JSONException e) {
			// If the "response" key cannot be read, the error is only printed and page keeps its
			// raised value.
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		activity.refreshLayout.loadmoreFinish(1);
		activity.page--;
		activity.showToast("网络异常");
		activity.progressDialog.dismiss();
	}

}
