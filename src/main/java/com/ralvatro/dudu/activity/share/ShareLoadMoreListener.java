/*
 * Runs when the list asks for more rows. It advances the activity's page counter first, so
 * loadNextPage requests the following page.
 */
package com.ralvatro.dudu.activity.share;

import com.ralvatro.dudu.view.ConfirmCallback;
import com.ralvatro.dudu.utils.LogUtils;

class ShareLoadMoreListener implements ConfirmCallback {
	final ShareToDuduFriendActivity activity;

	ShareLoadMoreListener(ShareToDuduFriendActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onConfirm() {
		activity.page++;
		LogUtils.logError("lm_", activity.page+"   ====");
		activity.loadNextPage();

	} }
