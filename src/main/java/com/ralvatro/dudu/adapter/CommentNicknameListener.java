/*
 * Opens the user info of the commenter whose nickname was tapped in a CommentAdapter row, using
 * the row index fixed when the listener was made.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.CommentBean;
import com.ralvatro.dudu.utils.ToastUtils2;

class CommentNicknameListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentNicknameListener(CommentAdapter commentAdapter, int position) {
        adapter = commentAdapter;
        this.position = position;
    }

    /**
     * Reads getList() at the captured position and shows that commenter's user info.
     */
    public void onClick(View view) {
        // An index past the end of the current comment list throws IndexOutOfBoundsException.
        CommentBean commentBean = adapter.getComments().get(position);
        ToastUtils2.showUserInfo(adapter.activity, commentBean.getCommentsUserid());
    }
}
