package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;
import com.ralvatro.dudu.utils.PopupWindowManager;

/**
 * Click handler for the row's menu button.
 */
class ArrangeBadgeListener extends OnConvertViewClickListener {
	final ArrangeAdapter adapter;

	ArrangeBadgeListener(final ArrangeAdapter adapter, View wrappedView, int[] tagKeys) {
		super(wrappedView, tagKeys);
		this.adapter = adapter;
	}

	@Override
	public void onClickCallBack(View v, int... pos) {
		final BetBean bet = this.adapter.getBet(pos[0]);
		PopupWindowManager mangePopup = new PopupWindowManager(this.adapter.activity);
		mangePopup.setBet(bet);
		// Removes the row at pos[0] from the current tag, the row whose bet the popup acts on; a
		// position saved when this row view was first created would be stale once it is recycled.
		mangePopup.setCallback(new RemoveItemCallback(this.adapter, pos[0]));
		// The last argument is true when the current user owns the bet.
		mangePopup.showSimplePopup(v, bet.getUserId().equals(UserSession.getUserId()));
	}
}
