/*
 * Opens the bet judging screen from the LatestFragment's activity when its view is tapped, with no
 * extras.
 */
package com.ralvatro.dudu.fragment.home;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.JudgeBetActivity;

class JudgeBetClickListener implements View.OnClickListener {

	JudgeBetClickListener(LatestFragment fragment) {
		this.fragment = fragment;
		
	}

	@Override
	public void onClick(View view) {
		Intent reportIntent = new Intent(fragment.activity, JudgeBetActivity.class);
		fragment.startActivity(reportIntent);
	}

	final LatestFragment fragment;
}
