/*
 * Clickable span for the replied-to name in a bet comment. A tap shows the profile from
 * getBeReplyUserid of the CommentBean at the position fixed at construction.
 */
package com.ralvatro.dudu.adapter;

import android.view.View;

import com.ralvatro.dudu.bean.CommentBean;
import com.ralvatro.dudu.utils.SpanUtils;
import com.ralvatro.dudu.utils.ToastUtils2;

class CommentReplyUserListener implements SpanUtils.Clickable {
    final CommentAdapter adapter;
    final int position;

    CommentReplyUserListener(CommentAdapter commentAdapter, int position) {
        adapter = commentAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        CommentBean commentBean = (CommentBean) adapter.getItem(position);
        ToastUtils2.showUserInfo(adapter.activity, commentBean.getBeReplyUserid());
    }

}
