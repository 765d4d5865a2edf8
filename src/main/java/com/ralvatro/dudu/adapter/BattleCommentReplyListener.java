/*
 * Opens CommentBetActivity to reply to a battle comment. It passes comment type 1, the adapter's
 * keyword as key_product_id, and the comment at the fixed position.
 */
package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.CommentBetActivity;

/*
* 恩怨回复
* */
class BattleCommentReplyListener implements View.OnClickListener {
    final BattleCommentAdapter adapter;
    final int position;

    BattleCommentReplyListener(BattleCommentAdapter battleCommentAdapter, int position) {
        adapter = battleCommentAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, CommentBetActivity.class);
        intent.putExtra("key_comment_type", 1);
        intent.putExtra("key_product_id", adapter.keyword);
        intent.putExtra("key_battle_comment", adapter.getComments().get(position));
        // The activity's onActivityResult receives the reply screen's result under request code
        // 11.
        adapter.activity.startActivityForResult(intent, 11);
    }

}
