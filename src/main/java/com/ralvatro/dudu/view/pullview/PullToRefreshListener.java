package com.ralvatro.dudu.view.pullview;

/**
 * Told by a PullToRefreshLayout when the user pulled it down far enough to refresh, or up far
 * enough to load the next page. Each call is answered with refreshFinish or loadmoreFinish.
 */
public interface PullToRefreshListener {
    void onRefresh(PullToRefreshLayout layout);

    void onLoadMore(PullToRefreshLayout layout);
}
