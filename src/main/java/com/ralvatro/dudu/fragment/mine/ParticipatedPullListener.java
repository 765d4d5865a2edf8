/*
 * Maps the list's pull gestures onto ParticipatedBetsFragment. Pulling down resets the page to 1
 * and reloads the first page; pulling up advances the page and fetches the next one.
 */
package com.ralvatro.dudu.fragment.mine;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class ParticipatedPullListener implements PullToRefreshListener
{
    final ParticipatedBetsFragment fragment;

    ParticipatedPullListener(ParticipatedBetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        fragment.page = 1;
        fragment.loadFirstPage();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载更多
        fragment.page++;
        // The page is incremented before the call because loadNextPage reads it. For example, from
        // page 1 this requests page 2.
        fragment.loadNextPage();
    }
}
