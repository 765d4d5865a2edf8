/*
 * Ties LatestFragment's pull gestures to its loaders. A pull-down restarts at page 1 through
 * loadBets, which also resets lastBetId. A pull-up asks loadMoreBets for the following page.
 */
package com.ralvatro.dudu.fragment.home;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class LatestRefreshListener implements PullToRefreshListener {

    final LatestFragment fragment;

    LatestRefreshListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        fragment.page = 1;
        fragment.loadBets(fragment.page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // page advances before the request, and only a failed request changes it back.
        fragment.page++;
        fragment.loadMoreBets(fragment.page);
    }

}
