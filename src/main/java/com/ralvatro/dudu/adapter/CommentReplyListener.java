/*
 * Opens CommentBetActivity to reply to a bet comment. It passes the adapter's keyword as
 * key_bet_id and the comment at the fixed position as key_comment; request code 11 brings the
 * result back to the adapter's activity.
 */
package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.CommentBetActivity;

class CommentReplyListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentReplyListener(CommentAdapter commentAdapter, int position) {
        adapter = commentAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, CommentBetActivity.class);
        intent.putExtra("key_bet_id", adapter.keyword);
        intent.putExtra("key_comment", adapter.getComments().get(position));
        adapter.activity.startActivityForResult(intent, 11);
    }
}
