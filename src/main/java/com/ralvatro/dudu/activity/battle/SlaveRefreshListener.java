package com.ralvatro.dudu.activity.battle;

import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;

class SlaveRefreshListener implements PullToRefreshListener {

    final MySlaveActivity activity;

    SlaveRefreshListener(MySlaveActivity activity)
    {
        this.activity = activity;
    }
    /**
     * 刷新
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting to 1 before loading makes a pull-down refresh restart at the first page.
        activity.pageNumber = 1;
        activity.loadSlaves(false , true , activity.pageNumber);
    }

    /**
     * 加载更多
     * @param pullToRefreshLayout
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The next page is asked for; SlaveListResponseListener advances pageNumber once it arrives.
        activity.loadSlaves(true , false , activity.pageNumber + 1);
    }
}
