/*
 * Opens the web view screen for the banner ad held by a LatestFragment when the banner is tapped,
 * passing the ad's title and URL as extras.
 */
package com.ralvatro.dudu.fragment.home;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.WebViewActivity;

class BannerClickListener implements View.OnClickListener {

	BannerClickListener(LatestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

		// If no ad has been loaded yet, taps do nothing.
		if (fragment.bannerAd != null) {
			Intent intent= new Intent(fragment.activity, WebViewActivity.class);
			intent.putExtra("key_", fragment.bannerAd.getTitle());
			intent.putExtra("key_url", fragment.bannerAd.getUrl());
			fragment.startActivity(intent);
		}
	}

	final LatestFragment fragment;
}
