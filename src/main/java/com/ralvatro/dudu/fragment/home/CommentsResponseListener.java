/*
 * Parses a comment-list reply and applies it to a CommentListFragment. The JSON string under
 * response is read with Gson into a DataBean of CommentListBean. Its status then decides whether
 * comments are appended, replaced, marked empty or reported in a toast. Afterwards the indicators
 * are ended and the fragment's loading flag is cleared.
 */
package com.ralvatro.dudu.fragment.home;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.CommentBean;
import com.ralvatro.dudu.bean.CommentListBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CommentsResponseListener implements Response.Listener<JSONObject> {

	@Override
	public void onResponse(JSONObject response) {
		parseResponse(response);
	}

	public void parseResponse(JSONObject response) {

		try {
			String obj = response.getString("response");
			LogUtils.logDebug("lm_", obj);

			Gson gson = new Gson();
			DataBean<CommentListBean> dataBean = gson.fromJson(obj, TypeUtils
					.newParameterizedType(DataBean.class, CommentListBean.class));
			String resultCode = dataBean.getStatus();

			// Status 000000 carries data, 800000 means an empty result, and any other status shows
			// the server's message.
			if (resultCode != null && resultCode.equals("000000")){
				ArrayList<CommentBean> newData = dataBean.getResult().getComments();
				// A next-page reply appends and advances page only when it has rows; an empty one
				// sets noMoreData. A first or reset load replaces the whole list instead.
				if(fragment.loading){
					if(newData != null && newData.size()>0){
						fragment.page++;
						fragment.adapter.addComments(dataBean.getResult().getComments());
					} else {
						fragment.noMoreData = true;
					}
				} else {
					fragment.adapter.setComments(dataBean.getResult().getComments());
				}

				if(newData != null){
					fragment.listView.setResultSize(newData.size());
				}
			} else if(resultCode != null && resultCode.equals("800000"))
				fragment.listView.setResultSize(0);
			else
				ToastUtils.show(fragment.getActivity(), dataBean.getMessage());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// This also runs after a JSONException has been caught and printed.
		fragment.listView.onLoadComplete();
		fragment.loading = false;
		if(fragment.pullRefreshLayout != null)
			fragment.pullRefreshLayout.onRefreshComplete();
	}

	CommentsResponseListener(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	final CommentListFragment fragment;
}
