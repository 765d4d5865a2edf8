/*
 * Opens GoalDetailActivity when a row of the participated list is tapped. The tapped BetBean is
 * handed over through AppConfig.selectedBet, and the intent carries no extras.
 */
package com.ralvatro.dudu.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.bean.BetBean;

class ParticipatedItemClickListener implements AdapterView.OnItemClickListener {

    final ParticipatedBetsFragment fragment;

    ParticipatedItemClickListener(ParticipatedBetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast expects the adapter's items to be BetBean instances.
        BetBean bean = (BetBean) adapterView.getItemAtPosition(position);
        Intent intent = new Intent(fragment.activity, GoalDetailActivity.class);
        // the detail screen reads the selected bet from this shared field
        AppConfig.selectedBet = bean;
        // The shared field is set before startActivity, so it is in place by the time the detail
        // screen starts.
        fragment.getActivity().startActivity(intent);
    }
}
