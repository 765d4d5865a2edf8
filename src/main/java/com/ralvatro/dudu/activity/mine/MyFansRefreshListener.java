/*
 * Maps pull gestures on MyFansListActivity to paging. A pull-down resets page to 1 before
 * loadFirstPage, and a pull-up increments page before loadNextPage. page therefore holds the
 * number of the page being requested when each load method is called.
 */
package com.ralvatro.dudu.activity.mine;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class MyFansRefreshListener implements PullToRefreshListener {

    final MyFansListActivity activity;

    MyFansRefreshListener(MyFansListActivity activity) {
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
