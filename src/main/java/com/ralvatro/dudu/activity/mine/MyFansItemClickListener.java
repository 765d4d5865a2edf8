/*
 * Opens the user centre for the tapped entry in MyFansListActivity's list. The cast requires the
 * list's adapter to return MyGoodFriendVO items, whose user id is passed to
 * ToastUtils2.openUserCenter.
 */
package com.ralvatro.dudu.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.bean.msg.MyGoodFriendVO;
import com.ralvatro.dudu.utils.ToastUtils2;

class MyFansItemClickListener implements AdapterView.OnItemClickListener {

    final MyFansListActivity activity;

    MyFansItemClickListener(MyFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MyGoodFriendVO item = (MyGoodFriendVO) adapterView.getAdapter().getItem(position);
        ToastUtils2.openUserCenter(activity, item.getUserid());
    }
}
