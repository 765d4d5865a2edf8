/*
 * Opens the profile of a bet's author when the avatar in a bet row is tapped. The bet is looked up
 * by the first position given to the callback.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;
import com.ralvatro.dudu.utils.ToastUtils2;

class ArrangeAvatarListener extends OnConvertViewClickListener {
	final ArrangeAdapter adapter;

	ArrangeAvatarListener(final ArrangeAdapter adapter, View wrappedView, int... tagKeys) {
		super(wrappedView, tagKeys);
		this.adapter = adapter;
	}

	@Override
	public void onClickCallBack(View v, int... pos) {
		BetBean bet = this.adapter.getBet(pos[0]);
		// Uses getUserid, as getView's ownership check does. ArrangeActionListener uses getUserId.
		ToastUtils2.showUserProfile(this.adapter.activity, bet.getUserid());
	}
}
