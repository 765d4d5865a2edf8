/*
 * Inflates a result layout, keeps its title and message text views, and registers this activity as
 * the click listener for its top, middle and bottom buttons.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;

public class InviteResultActivity extends BaseActivity implements OnClickListener {

	private TextView titleText;
	private TextView messageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_invite);

		initViews();
	}

	private void initViews() {
		// findTypedView returns the view typed to match the field it is assigned to, so no
		// explicit cast is written here.
		titleText = findTypedView(R.id.txt_title);
		messageText = findTypedView(R.id.txt_message);

		findTypedView(R.id.btn_result_top).setOnClickListener(this);
		findTypedView(R.id.btn_result_middle).setOnClickListener(this);
		findTypedView(R.id.btn_result_bottom).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}
