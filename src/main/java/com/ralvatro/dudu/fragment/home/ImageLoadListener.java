/*
 * Reacts to a PhotoFragment's full image load. It shows a default image while loading and
 * refreshes the attacher when the bitmap arrives; cancel and failure do nothing.
 */
package com.ralvatro.dudu.fragment.home;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvatro.dudu.R;

class ImageLoadListener implements ImageLoadingListener {
	final PhotoFragment fragment;
	
	ImageLoadListener(PhotoFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Refreshes the zoom attacher now that the image view holds the loaded bitmap.
		fragment.photoAttacher.update();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The default image stays visible until the real bitmap replaces it.
		fragment.imageView.setImageResource(R.drawable.default_image);
	}
}
