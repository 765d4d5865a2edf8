/*
 * Keeps one row's check state in step with the activity. Each change is written to the friend at
 * the captured position, that friend's user id is added to or removed from checkedFriends under
 * the position, and the invite button's count is refreshed.
 */
package com.ralvatro.dudu.activity.share;

import android.widget.CompoundButton;

import com.ralvatro.dudu.utils.LogUtils;

class FriendCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final int position;
	final DuduFriendAdapter adapter;

	FriendCheckedListener(DuduFriendAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.friends.get(position).setIsCheck(isChecked);
		if (isChecked) {
			adapter.activity.checkedFriends.put(position,
					adapter.friends.get(position).getUserid());
			LogUtils.logDebug("aaaaa",
					position + "------"
							+ adapter.friends.get(position).isCheck());
			adapter.activity.updateInviteButton();
		} else {
			adapter.activity.checkedFriends.remove(position);
			adapter.activity.updateInviteButton();
		} // if end
	}
}
