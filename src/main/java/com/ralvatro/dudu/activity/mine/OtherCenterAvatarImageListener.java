/*
 * Image-load listener for another user's avatar. It falls back to the default avatar when loading
 * fails and leaves every other event to the loader.
 */
package com.ralvatro.dudu.activity.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

class OtherCenterAvatarImageListener implements ImageLoadingListener {

	/**
	 * The info callback that started the load; the activity is reached through it.
	 */
	final OtherCenterInfoCallback holder;

	OtherCenterAvatarImageListener(OtherCenterInfoCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Sets the image through holder.activity rather than the view argument. Both refer to
		// avatarImage, since OtherCenterInfoCallback starts this load into that view.
		holder.activity.avatarImage.setImageResource(R.mipmap.default_avatar);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
