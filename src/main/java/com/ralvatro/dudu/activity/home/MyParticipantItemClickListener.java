/*
 * Opens the profile of the friend tapped in MyParticipantListActivity's list, passing that item's
 * user id to ToastUtils2.openUserProfile.
 */
package com.ralvatro.dudu.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.bean.msg.MyGoodFriendVO;
import com.ralvatro.dudu.utils.ToastUtils2;

class MyParticipantItemClickListener implements AdapterView.OnItemClickListener {
    final MyParticipantListActivity activity;

    MyParticipantItemClickListener(MyParticipantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object obj = parent.getAdapter().getItem(position);
        // Each adapter item must be a MyGoodFriendVO, or this cast throws.
        MyGoodFriendVO user = (MyGoodFriendVO) obj;
        ToastUtils2.openUserProfile(activity,user.getUserid());
    }
}
