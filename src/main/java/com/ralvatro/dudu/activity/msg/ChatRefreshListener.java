/*
 * Turns a pull-down on the chat list into a request for the next older page: page goes from 1 to 2
 * and loadPage(2) is sent. onLoadMore does nothing.
 */
package com.ralvatro.dudu.activity.msg;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

/**
 * 聊天记录下拉刷新
 */
class ChatRefreshListener implements PullToRefreshListener {

    final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.page++;
        activity.loadPage(activity.page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }
}
