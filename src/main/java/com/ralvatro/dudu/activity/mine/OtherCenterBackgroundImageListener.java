package com.ralvatro.dudu.activity.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

import jp.wasabeef.blurry.Blurry;

/**
 * Keeps headerBackground showing a fixed placeholder while the icon loads, then blurs whatever the view
 * shows at radius 25 with sampling 2.
 */
class OtherCenterBackgroundImageListener implements ImageLoadingListener {

	final OtherCenterInfoCallback holder;

	OtherCenterBackgroundImageListener(OtherCenterInfoCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.activity.headerBackground.setImageResource(R.mipmap.other_header_bg);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// On failure the placeholder is set again first, so the blur is applied to it.
		holder.activity.headerBackground.setImageResource(R.mipmap.other_header_bg);
		// blur the background image in place
		Blurry.with(holder.activity).radius(25).sampling(2).async().capture(holder.activity.headerBackground).into(holder.activity.headerBackground);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// capture reads headerBackground as it is at this moment, so the blurred result depends on the
		// image already displayed.
		Blurry.with(holder.activity).radius(25).sampling(2).async().capture(holder.activity.headerBackground).into(holder.activity.headerBackground);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		holder.activity.headerBackground.setImageResource(R.mipmap.other_header_bg);
		Blurry.with(holder.activity).radius(25).sampling(2).async().capture(holder.activity.headerBackground).into(holder.activity.headerBackground);
	}

}
