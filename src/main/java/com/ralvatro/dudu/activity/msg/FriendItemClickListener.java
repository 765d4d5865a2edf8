/*
 * Opens ChatActivity for the tapped friend in FriendActivity's list. The row's MyGoodFriendVO
 * supplies the other user's id, nickname and icon as intent extras. Every position is handled,
 * with no header or placeholder row skipped.
 */
package com.ralvatro.dudu.activity.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.bean.msg.MyGoodFriendVO;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendActivity activity;

    FriendItemClickListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyGoodFriendVO goodFriendVO = (MyGoodFriendVO) parent.getAdapter().getItem(position);

        Intent chatIntent = new Intent(activity, ChatActivity.class);

        chatIntent.putExtra("key_other_userid", goodFriendVO.getUserid());
        chatIntent.putExtra("key_other_nickname", goodFriendVO.getNickname());
        chatIntent.putExtra("key_other_icon", goodFriendVO.getIcon());
        activity.startActivity(chatIntent);

    }
}
