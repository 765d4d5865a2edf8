package com.ralvatro.dudu.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.bean.UserBetParticipation;

/*
* 评审投票
* */
class JudgeBetOpenListener implements View.OnClickListener {
    final JudgeBetAdapter adapter;
    final UserBetParticipation participation;

    JudgeBetOpenListener(JudgeBetAdapter judgeBetAdapter, UserBetParticipation userBetParticipation) {
        adapter = judgeBetAdapter;
        participation = userBetParticipation;
    }

    /**
     * Holds the participation itself, not a position, so the click opens the bet bound at render
     * time even if the list changes later.
     */
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, GoalDetailActivity.class);
        intent.putExtra("key_bet_id", participation.getBetId());
        intent.putExtra("key_publishUserId", participation.getBetUserId());
        adapter.activity.startActivity(intent);
    }
}
