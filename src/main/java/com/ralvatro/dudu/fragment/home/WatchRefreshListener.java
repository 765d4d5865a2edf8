package com.ralvatro.dudu.fragment.home;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

/**
 * A pull-down restarts at page 1. A pull-up raises page before the request, and only a failed
 * request lowers it again.
 */
class WatchRefreshListener implements PullToRefreshListener {

    final WatchFragment fragment;

    WatchRefreshListener(WatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        fragment.page = 1;
        fragment.loadBets(fragment.page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        fragment.page++;
        fragment.loadMoreBets(fragment.page);
    }

}
