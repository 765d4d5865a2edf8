/*
 * Opens GoalDetailActivity from a bet row's comment button, with key_comment set to 2.
 */
package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;

class ArrangeCommentListener extends OnConvertViewClickListener {
	final ArrangeAdapter adapter;

	ArrangeCommentListener(final ArrangeAdapter adapter, View wrappedView, int... tagKeys) {
		super(wrappedView, tagKeys);
		this.adapter = adapter;
	}

	@Override
	public void onClickCallBack(View v, int... pos) {
		BetBean bet = this.adapter.getBet(pos[0]);
		Intent intent = new Intent(this.adapter.activity, GoalDetailActivity.class);
		// The bet travels only through the static AppConfig.selectedBet, not as an intent extra,
		// so it has to be set before startActivity. ArrangeImageListener passes it both ways.
		AppConfig.selectedBet = bet;
		intent.putExtra("key_comment", 2);
		this.adapter.activity.startActivity(intent);
	}
}
