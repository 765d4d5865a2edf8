/*
 * Closes the hosting activity when the photo in a PhotoFragment is tapped.
 */
package com.ralvatro.dudu.fragment.home;

import android.app.Activity;
import android.view.View;

import com.ralvatro.dudu.view.photoview.OnViewTapListener;

class PhotoExitListener implements OnViewTapListener {
	final PhotoFragment fragment;
	
	PhotoExitListener(PhotoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		Activity context = fragment.getActivity();
		// The fragment may be detached, leaving no activity to finish.
		if (context != null) {
			context.finish();
		}
	}
}
