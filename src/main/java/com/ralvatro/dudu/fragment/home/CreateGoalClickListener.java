/*
 * Starts the goal creation screen from the SquareFragment's activity when the create button is
 * tapped, with no extras passed.
 */
package com.ralvatro.dudu.fragment.home;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.CreateGoalActivity;

class CreateGoalClickListener implements View.OnClickListener {

	CreateGoalClickListener(SquareFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(fragment.getActivity(), CreateGoalActivity.class);
		fragment.startActivity(intent);
	}

	final SquareFragment fragment;
}
