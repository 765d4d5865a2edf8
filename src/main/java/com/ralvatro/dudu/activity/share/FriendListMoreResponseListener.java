/*
 * Handles the reply for a later page of friends requested by loadNextPage. A success status
 * appends the returned friends to the adapter, and a page shorter than ten closes paging. Any
 * other status also closes paging and shows a toast. Both callbacks end by dismissing the progress
 * dialog.
 */
package com.ralvatro.dudu.activity.share;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MyGoodFriendListResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListMoreResponseListener implements JsonCallback {
	final ShareToDuduFriendActivity activity;

	FriendListMoreResponseListener(ShareToDuduFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			Gson gson = new Gson();
			String data = response.getString("response");
			LogUtils.logError("", data);

			DataBean<MyGoodFriendListResVO> entity = gson.fromJson(data,
					TypeUtils.newParameterizedType(DataBean.class,
							MyGoodFriendListResVO.class));
			// Only this status counts as success, and the list's loading state is cleared before
			// the result is examined.
			if (entity.getStatus().equals("000000")) {
				MyGoodFriendListResVO userListResVO = entity.getResult();

				activity.listView.onLoadComplete();

				if (userListResVO != null) {
					int resultSize = userListResVO.getFriends().size();
					// For example, 7 returned friends are appended and paging closes, while
					// exactly 10 are appended and paging stays open. An empty page appends nothing
					// and closes paging.
					if (resultSize > 0) {
						activity.adapter.appendFriends(userListResVO.getFriends());

					}
					if (resultSize < 10) { // 不足10个则没有下一页了
						activity.listView.setResultSize(0);
					}
				}
			} else {
				activity.listView.onLoadComplete();
				activity.listView.setResultSize(0);
				activity.showToast("没有更多了");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		// ShareLoadMoreListener advanced the page for this request; the next load asks for it again.
		activity.page--;
		activity.listView.onLoadComplete();
		activity.showToast("网络异常");
		activity.progressDialog.dismiss();
	}
}
