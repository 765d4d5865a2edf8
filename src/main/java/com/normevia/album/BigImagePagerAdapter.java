/*
 * Pages the full-size image viewer. Each page inflates a zoomable image view, starts a Glide
 * bitmap load for the activity's image path at that position, and adds the page to the pager
 * container. The page view itself is the key object, so isViewFromObject compares identity.
 */
package com.normevia.album;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

class BigImagePagerAdapter extends PagerAdapter {

	final PickBigImagesActivity activity;

	BigImagePagerAdapter(PickBigImagesActivity activity){
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.getImageCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View contentView = LayoutInflater.from(
				activity).inflate(
				LayoutResources.widget_zoom_iamge, null);
		final ZoomImageView zoomImageView = (ZoomImageView) contentView
				.findViewById(IdResources.zoom_image_view);
		// The load request is registered with BigImageLoads under its path. destroyItem releases
		// it under the same path when the page is removed.
		BigImageLoads.getInstance().hold(activity.getImagePath(position), Glide.with(activity)
				.load(activity.getImagePath(position))
				.asBitmap()
				.into(new ZoomImageTarget(this, zoomImageView)));
		container.addView(contentView);
		return contentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		BigImageLoads.getInstance().release(activity.getImagePath(position));
	}
}
