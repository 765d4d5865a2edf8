/*
 * Opens the bet of a join-request row in GoalDetailActivity by its bet id, rather than by passing
 * the bean.
 */
package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.bean.BetApplyParticipationVO;
import com.ralvatro.dudu.listener.OnConvertViewClickListener;
import com.ralvatro.dudu.common.UserSession;

class JoinContentListener extends OnConvertViewClickListener {
    final JoinListAdapter adapter;

    JoinContentListener(JoinListAdapter joinListAdapter, View view, int... positions) {
        super(view, positions);
        adapter = joinListAdapter;
    }

    public void onClickCallBack(View view, int... positions) {
        BetApplyParticipationVO betApplyParticipationVO = (BetApplyParticipationVO) adapter.getItem(positions[0]);
        Intent intent = new Intent(adapter.activity, GoalDetailActivity.class);
        intent.putExtra("key_bet_id", betApplyParticipationVO.getBetId());
        // key_publishUserId is the signed-in user's id, not a value from the row.
        // JudgeBetOpenListener sends the participation's getBetUserId instead.
        intent.putExtra("key_publishUserId", UserSession.getUserId());
        adapter.activity.startActivity(intent);
    }

}
