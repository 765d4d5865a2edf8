/*
 * Maps the list's pull gestures onto SentBetsFragment. Pulling down resets the page to 1 and
 * reloads the first page; pulling up advances the page and fetches the next one.
 */
package com.ralvatro.dudu.fragment.mine;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class SentBetsPullListener implements PullToRefreshListener {

    final SentBetsFragment fragment;

    SentBetsPullListener(SentBetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        fragment.page = 1;
        fragment.loadFirstPage();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        fragment.page++;
        // The page is incremented first because loadNextPage sends it. For example, page 1 becomes
        // a request for page 2.
        fragment.loadNextPage();
    }
}
