/*
 * Pull-to-refresh listener for MineFragment's DragTopLayout. Pulling down calls loadWarCount with
 * true; pulling up does nothing.
 */
package com.ralvatro.dudu.fragment.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import github.chenupt.dragtoplayout.DragTopLayout;

class MineRefreshListener implements PullToRefreshBase.OnRefreshListener2<DragTopLayout> {

    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
        fragment.loadWarCount(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {

    }

}
