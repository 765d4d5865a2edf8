/*
 * Opens the user center of the friend tapped in the friend list. It reads the MyGoodFriendVO at
 * the tapped position from the list's own adapter and passes its userid to
 * ToastUtils2.openUserCenter.
 */
package com.ralvatro.dudu.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.bean.msg.MyGoodFriendVO;
import com.ralvatro.dudu.utils.ToastUtils2;

class MyFriendListItemClickListener implements AdapterView.OnItemClickListener {

	final MyFriendListActivity activity;

	MyFriendListItemClickListener(MyFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyGoodFriendVO myGoodFriendVO = (MyGoodFriendVO) parent.getAdapter().getItem(position);
		ToastUtils2.openUserCenter(activity, myGoodFriendVO.getUserid());
	}

}
