/*
 * Passes pull gestures from JudgeBetActivity's layout on to the activity. A refresh calls the
 * activity's requestBetDeterminations, and a pull for more does nothing because onLoadMore is
 * empty.
 */
package com.ralvatro.dudu.activity.home;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class JudgeBetRefreshListener implements PullToRefreshListener {
    final JudgeBetActivity activity;

    JudgeBetRefreshListener(JudgeBetActivity judgeBetActivity) {
        this.activity = judgeBetActivity;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.activity.requestBetDeterminations();
    }
}
