/*
 * On a pull-to-refresh of MineActivity's header layout, reloads the zone info. It then asks the
 * fragment on the current ViewPager page to reload its bets. Page 0 is cast to MyBetsFragment and
 * every other page to ParticipationFragment, so activity.fragments must keep that order.
 */
package com.ralvatro.dudu.activity.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralvatro.dudu.fragment.mine.MyBetsFragment;
import com.ralvatro.dudu.fragment.mine.ParticipationFragment;

import github.chenupt.dragtoplayout.DragTopLayout;

class MineRefreshListener implements PullToRefreshBase.OnRefreshListener<DragTopLayout> {

    final MineActivity activity;

    MineRefreshListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
        // 加载用户信息头部
        activity.loadZoneInfo();

        // 刷新下面的列表
        int currentFragmentIndex = activity.viewPager.getCurrentItem();
        if (currentFragmentIndex == 0){
            ((MyBetsFragment) activity.fragments.get(currentFragmentIndex)).loadBets();
        }else{
            ((ParticipationFragment) activity.fragments.get(currentFragmentIndex)).loadBets();
        }

    }
}
