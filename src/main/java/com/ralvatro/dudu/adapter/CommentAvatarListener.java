/*
 * Shows the profile of a bet comment's author when the avatar is tapped. The item comes from
 * getItem at the first callback position and is cast to CommentBean.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.CommentBean;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;
import com.ralvatro.dudu.utils.ToastUtils2;

class CommentAvatarListener extends OnConvertViewClickListener {
    final CommentAdapter adapter;

    CommentAvatarListener(CommentAdapter commentAdapter, View view, int... positions) {
        super(view, positions);
        adapter = commentAdapter;
    }

    public void onClickCallBack(View view, int... positions) {
        CommentBean commentBean = (CommentBean) adapter.getItem(positions[0]);
        ToastUtils2.showUserInfo(adapter.activity, commentBean.getCommentsUserid());
    }

}
