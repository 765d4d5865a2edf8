/*
 * Turns pull gestures on UnReadSysMsgActivity's list into message loads. Refresh reloads page 1;
 * load-more works out the next page from the rows already shown.
 */
package com.ralvatro.dudu.activity.msg;

import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;

class SysMsgPullListener implements PullToRefreshListener {
    final UnReadSysMsgActivity activity;

    SysMsgPullListener(UnReadSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        activity.page = 1;
        activity.loadMessages(true, activity.page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // For example, with PAGE_SIZE 10, 20 rows give page 20 / 10 + 1 = 3. With 25 rows there is
        // a remainder, so the last page was short: no request is sent and only the load-more state
        // ends. An empty adapter loads page 1 as an append.
        if (activity.msgAdapter.getCount() % AppConfig.PAGE_SIZE == 0) {
            activity.page = activity.msgAdapter.getCount() / AppConfig.PAGE_SIZE + 1;
            activity.loadMessages(false, activity.page);
        } else {
            activity.refreshLayout.loadmoreFinish(0);
            activity.refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
        }

    }
}
