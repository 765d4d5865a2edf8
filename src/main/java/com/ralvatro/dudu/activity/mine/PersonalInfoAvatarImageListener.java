/*
 * Keeps the profile's avatarView on the default avatar while the image loads and whenever loading
 * fails or is cancelled. On completion nothing is done here, so the image the loader displays
 * stays in place.
 */
package com.ralvatro.dudu.activity.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

class PersonalInfoAvatarImageListener implements ImageLoadingListener {

	/**
	 * The activity whose avatarView is reset.
	 */
	final PersonalInfoActivity activity;

	PersonalInfoAvatarImageListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.avatarView.setImageResource(R.mipmap.default_avatar);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.avatarView.setImageResource(R.mipmap.default_avatar);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.avatarView.setImageResource(R.mipmap.default_avatar);
	}

}
