/*
 * Screen that only shows the activity_comment layout on top of the shared BaseActivity setup.
 */
package com.ralvatro.dudu.activity;

import android.os.Bundle;

import com.ralvatro.dudu.R;

public class CommentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
	}

}
