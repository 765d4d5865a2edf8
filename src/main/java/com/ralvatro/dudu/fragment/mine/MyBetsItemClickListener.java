package com.ralvatro.dudu.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.bean.BetBean;

/**
 * Opens GoalDetailActivity for the bet tapped in MyBetsFragment's list.
 */
class MyBetsItemClickListener implements AdapterView.OnItemClickListener {
    final MyBetsFragment owner;

    MyBetsItemClickListener(MyBetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BetBean bet = (BetBean)parent.getItemAtPosition(position);
        Intent intent = new Intent(this.owner.activity, GoalDetailActivity.class);
        // The bet is passed through the static AppConfig.selectedBet rather than an intent extra,
        // so it must be assigned before startActivity.
        AppConfig.selectedBet = bet;
        this.owner.getActivity().startActivity(intent);
    }
}
