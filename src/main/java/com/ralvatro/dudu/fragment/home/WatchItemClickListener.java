/*
 * Opens GoalDetailActivity for a tapped row of WatchFragment's list. The bet is passed through the
 * static AppConfig.selectedBet, set before startActivity. The intent is built from
 * fragment.activity, while getActivity() starts it.
 */
package com.ralvatro.dudu.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.BetBean;

class WatchItemClickListener implements AdapterView.OnItemClickListener {

    final WatchFragment fragment;

    WatchItemClickListener(WatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BetBean bet = (BetBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(fragment.activity, GoalDetailActivity.class);
        AppConfig.selectedBet = bet;
        fragment.getActivity().startActivity(intent);
    }

}
