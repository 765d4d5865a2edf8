/*
 * Turns pull gestures on FriendActivity's list into loads. A refresh resets page to 1 and calls
 * loadFriends. A load-more adds one to page before calling loadMoreFriends, so the field is
 * already updated when that call runs.
 */
package com.ralvatro.dudu.activity.msg;

import com.ralvatro.dudu.view.pullview.PullToRefreshListener;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

class FriendPullListener implements PullToRefreshListener {
    final FriendActivity activity;

    FriendPullListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.page = 1;
        activity.loadFriends();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.page++;
        activity.loadMoreFriends();
    }
}
