/*
 * Pull listener for another user's page. A pull-down reloads that user's info with refresh set to
 * true, so OtherCenterInfoCallback ends the pull; a pull-up does nothing.
 */
package com.ralvatro.dudu.activity.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import github.chenupt.dragtoplayout.DragTopLayout;

class OtherCenterRefreshListener implements OnRefreshListener2<DragTopLayout> {

	final OtherCenterActivity activity;

	OtherCenterRefreshListener(OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
		activity.loadUserInfo(activity.otherUserId, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {

	}

}
