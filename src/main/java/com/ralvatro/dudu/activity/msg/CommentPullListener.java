/*
 * Turns pull gestures on UnreadCommentActivity's list into loads. A refresh resets page to 1 and
 * calls loadAllComments. A load-more adds one to page before calling loadMyComments, so the field
 * already holds the new page when that call runs.
 */
package com.ralvatro.dudu.activity.msg;

import com.ralvatro.dudu.view.pullview.PullToRefreshListener;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

class CommentPullListener implements PullToRefreshListener {
    final UnreadCommentActivity activity;

    CommentPullListener(UnreadCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.page = 1;
        activity.loadAllComments();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        activity.page++;
        activity.loadMyComments();
    }
}
