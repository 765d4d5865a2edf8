/*
 * Handles a failed comment-list request by ending the list's load-more indicator and the
 * pull-to-refresh indicator, then logging the error message.
 */
package com.ralvatro.dudu.fragment.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class CommentsErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.listView.onLoadComplete();
		// The refresh layout is optional and may never have been set.
		if(fragment.pullRefreshLayout != null){
			fragment.pullRefreshLayout.onRefreshComplete();
		}
		LogUtils.logError("lm_", error.getMessage());
	}

	CommentsErrorListener(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	final CommentListFragment fragment;
}
