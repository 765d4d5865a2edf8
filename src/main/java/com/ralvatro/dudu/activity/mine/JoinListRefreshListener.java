/*
 * Turns pull gestures on JoinListActivity's refresh layout into page requests. A pull-down resets
 * pageIndex to 1 before loadFirstPage. A pull-up advances pageIndex before loadNextPage, and
 * JoinListLoadMoreResponseListener decrements it again when that load fails.
 */
package com.ralvatro.dudu.activity.mine;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class JoinListRefreshListener implements PullToRefreshListener {

    final JoinListActivity activity;

    JoinListRefreshListener(JoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.pageIndex = 1;
        activity.loadFirstPage();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.pageIndex++;
        activity.loadNextPage();
    }
}
