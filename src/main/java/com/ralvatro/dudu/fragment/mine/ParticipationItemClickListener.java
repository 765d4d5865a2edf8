package com.ralvatro.dudu.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.bean.BetBean;

/**
 * Opens GoalDetailActivity for the bet tapped in ParticipationFragment's list.
 */
class ParticipationItemClickListener implements AdapterView.OnItemClickListener {
    final ParticipationFragment owner;

    ParticipationItemClickListener(ParticipationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BetBean bet = (BetBean)parent.getItemAtPosition(position);
        Intent intent = new Intent(this.owner.activity, GoalDetailActivity.class);
        // The bet is handed over through the static AppConfig.selectedBet, set before
        // startActivity, instead of as an intent extra.
        AppConfig.selectedBet = bet;
        this.owner.getActivity().startActivity(intent);
    }
}
