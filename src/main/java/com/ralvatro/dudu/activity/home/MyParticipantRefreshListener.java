/*
 * Connects the pull-to-refresh gestures of MyParticipantListActivity to its paging. Pulling down
 * resets the page counter to 1 and reloads the first page; pulling up increments the counter and
 * loads the next page.
 */
package com.ralvatro.dudu.activity.home;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class MyParticipantRefreshListener implements PullToRefreshListener {
    final MyParticipantListActivity activity;

    MyParticipantRefreshListener(MyParticipantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.page = 1;
        activity.requestFirstPage();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The counter moves before the request is made, so it already holds the next number when
        // the request is sent; for example, it holds 3 after page 2.
        activity.page++;
        activity.requestNextPage();
    }
}
