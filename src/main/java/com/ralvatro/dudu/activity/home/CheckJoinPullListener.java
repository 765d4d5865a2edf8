package com.ralvatro.dudu.activity.home;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

/**
 * A pull-to-refresh resets paging to page 1. Load more advances the page before requesting it;
 * CheckJoinLoadMoreListener steps it back when the request fails.
 */
class CheckJoinPullListener implements PullToRefreshListener {
    final CheckJoinActivity activity;

    CheckJoinPullListener(CheckJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.page = 1;
        activity.requestParticipants(activity.betId);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is incremented first, because requestNextPage reads activity.page.
        activity.page += 1;
        activity.requestNextPage(activity.betId);
    }
}
