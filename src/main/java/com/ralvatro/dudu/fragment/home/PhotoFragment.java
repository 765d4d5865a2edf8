/*
 * Shows one zoomable photo. The URL travels in the fragment arguments and is read in onCreate.
 * onCreateView sets up the view and its tap-to-close attacher, and the image is loaded once the
 * activity exists.
 */
package com.ralvatro.dudu.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.view.photoview.PhotoViewAttacher;

public class PhotoFragment extends BaseFragment {
	
	private String url;
	ImageView imageView;
	PhotoViewAttacher photoAttacher;
	
	/**
	 * Keeping the URL in the arguments lets the framework restore it when the fragment is
	 * recreated.
	 */
	public static PhotoFragment newInstance(String url){
		PhotoFragment fragment = new PhotoFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments url is null, which onActivityCreated cannot handle, so create
		// instances through newInstance.
		this.url = getArguments() != null ? getArguments().getString("url"):null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_view_photos, container, false);
		imageView = (ImageView) view.findViewById(R.id.photo_view_fragment);
		photoAttacher = new PhotoViewAttacher(imageView);
		photoAttacher.setOnViewTapListener(new PhotoExitListener(this));
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Removes every /120 from the URL before loading it, for example a/120/b.jpg becomes
		// a/b.jpg.
		this.url = this.url.replaceAll("/120", "");
		ImageLoader.getInstance().displayImage(this.url, imageView, new ImageLoadListener(this));
	}
}
