/*
 * Switches the follow state of a bet row by handing the adapter the bet and a flag.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;

class ArrangeAttentionListener extends OnConvertViewClickListener {
	final ArrangeAdapter adapter;

	ArrangeAttentionListener(final ArrangeAdapter adapter, View wrappedView, int... tagKeys) {
		super(wrappedView, tagKeys);
		this.adapter = adapter;
	}

	@Override
	public void onClickCallBack(View v, int... pos) {
		BetBean bet = this.adapter.getBet(pos[0]);
		String flag = "";
		// The flag repeats the current state: "0" when getIsAttention is "0", and "1" for any
		// other value. updateAttention therefore gets the state as it stands at click time.
		if (bet.getIsAttention().equals("0")) {
			flag = "0";
		} else {
			flag = "1";
		}
		this.adapter.updateAttention(bet, flag);
	}
}
