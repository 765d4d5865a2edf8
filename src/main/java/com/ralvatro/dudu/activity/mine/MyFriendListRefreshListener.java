package com.ralvatro.dudu.activity.mine;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

/**
 * Keeps activity.page in step with the pull gestures. A refresh resets it to 1, and each load-more
 * raises it by one before the request is made (MyFriendListLoadMoreCallback takes it back when
 * the page does not come).
 */
class MyFriendListRefreshListener implements PullToRefreshListener {

	final MyFriendListActivity activity;

	MyFriendListRefreshListener(MyFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		activity.page = 1;
		activity.loadFirstPage();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		activity.page++;
		activity.loadNextPage();
	}

}
