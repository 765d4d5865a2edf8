/*
 * Opens a detail screen for a tapped row in UnreadCommentActivity's comment list. Taps on row 0 or
 * on the placeholder list do nothing. Otherwise the row's WarCommentVO picks the target: type "1"
 * opens BattleDetailActivity with the product id as "warId". Any other type opens
 * GoalDetailActivity with the product id, the commenting user's id and a "key_comment" value of 2.
 */
package com.ralvatro.dudu.activity.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.activity.battle.BattleDetailActivity;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.bean.msg.WarCommentVO;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final UnreadCommentActivity activity;

    CommentItemClickListener(UnreadCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped. So is every tap while showingPlaceholder is true, which
        // CommentListRefreshCallback sets whenever the placeholder adapter is shown.
        if (position == 0 || activity.showingPlaceholder) {
            return;
        }
        WarCommentVO commentVO = (WarCommentVO) parent.getAdapter().getItem(position);
        if (commentVO.getType().equals("1")) {
            Intent battleIntent = new Intent(activity, BattleDetailActivity.class);
            battleIntent.putExtra("warId", commentVO.getProductId());
            activity.startActivity(battleIntent);
        } else {
            // Every type other than "1", including an unknown one, lands here.
            Intent detailIntent = new Intent(activity, GoalDetailActivity.class);
            detailIntent.putExtra("key_bet_id", commentVO.getProductId());
            detailIntent.putExtra("key_publishUserId", commentVO.getCommentsUserid());
            detailIntent.putExtra("key_comment", 2);
            activity.startActivity(detailIntent);
        }


    }
}
