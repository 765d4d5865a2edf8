/*
 * Shows a list of images as pages. A new PhotoFragment is built from the image's path each time
 * the pager asks for a page. A null list yields zero pages. Being a state adapter, it destroys
 * off-screen pages and keeps only their saved state.
 */
package com.ralvatro.dudu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.ralvatro.dudu.bean.ImageBean;
import com.ralvatro.dudu.fragment.home.PhotoFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<ImageBean> images = null;
	
	public ImagePagerAdapter(FragmentManager fm, ArrayList<ImageBean> images) {
		super(fm);
		this.images = images;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Fragment getItem(int position) {
		return PhotoFragment.newInstance(images.get(position).getPath());
	}
	
	@Override
	public void destroyItem(View container, int position,
			Object object) {
		super.destroyItem(container, position, object);
	}

}
