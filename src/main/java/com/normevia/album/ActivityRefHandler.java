/*
 * Refreshes the image picker's views when any message arrives. It reaches the activity through a
 * weak reference, so a queued message does not keep the activity alive, and it returns at once if
 * the activity is gone.
 */
package com.normevia.album;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityRefHandler extends Handler {
	WeakReference<PickOrTakeImageActivity> weakActivity = null;
	public ActivityRefHandler(PickOrTakeImageActivity activity) {
		weakActivity = new WeakReference<PickOrTakeImageActivity>(activity);
	}
	@Override
	public void handleMessage(Message message) {
		if (weakActivity.get() == null) {
			return;
		}
		// The first message attaches the grid adapter. Later messages only tell it that the data
		// changed.
		if(weakActivity.get().imageGridView.getAdapter() == null){
			weakActivity.get().imageGridView.setAdapter(weakActivity.get().imageGridAdapter);
		}else{
			weakActivity.get().imageGridAdapter.notifyDataSetChanged();
		}
		
		// The folder adapter is set again on every message, and the activity is registered as the
		// grid's scroll listener.
		weakActivity.get().directoryListView.setAdapter(weakActivity.get().directoryAdapter);
		
		weakActivity.get().imageGridView.setOnScrollListener(weakActivity.get());
		super.handleMessage(message);
	}
}
