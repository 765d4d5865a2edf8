package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;
import com.ralvatro.dudu.utils.PopupWindowManager;

/**
 * Click handler for the right badge.
 */
class ArrangeAdapter$5 extends OnConvertViewClickListener {
	final ArrangeAdapter adapter;

	final int position;

	ArrangeAdapter$5(final ArrangeAdapter adapter, View wrappedView, int[] rowsVisibleOnPage, final int position) {
		super(wrappedView, rowsVisibleOnPage);
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClickCallBack(View v, int... pos) {
		final BetBean bet = this.adapter.getBet(pos[0]);
		PopupWindowManager mangePopup = new PopupWindowManager(this.adapter.activity);
		mangePopup.setBet(bet);
		mangePopup.setCallback(new PopupWindowManager.RemoveItemCallback() {
			@Override
			public void onDone() {
				// Removes the row at the position saved when this row view was first created, not
				// at pos[0] from the current tag.
				ArrangeAdapter$5.this.adapter.getBetList().remove(ArrangeAdapter$5.this.position);
				ArrangeAdapter$5.this.adapter.notifyDataSetChanged();
			}
		});
		// The last argument is true when the current user owns the bet.
		mangePopup.showSimplePopup(v, bet.getUserId().equals(UserSession.getUserId()));
	}
}
