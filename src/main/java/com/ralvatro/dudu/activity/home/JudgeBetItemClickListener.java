/*
 * Opens the result detail screen for a tapped row of the judge-bet list. It passes the row's bet
 * id and publisher id, and ignores taps while the activity's showingPlaceholder flag is set.
 */
package com.ralvatro.dudu.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvatro.dudu.bean.UserBetParticipation;

class JudgeBetItemClickListener implements AdapterView.OnItemClickListener {
    final JudgeBetActivity activity;

    JudgeBetItemClickListener(JudgeBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // While the placeholder adapter fills the list, there is no participation behind the row,
        // so the tap does nothing and no cast of the row item is attempted.
        if (!this.activity.showingPlaceholder) {
        UserBetParticipation participation = (UserBetParticipation) adapterView
                .getAdapter().getItem(position);
        Intent intent = new Intent(activity, ResultDetailActivity.class);
        // The detail screen is told this is not the determine-bet case, so it opens in its other
        // mode.
        intent.putExtra("key_isDetermineBet", false);
        intent.putExtra("key_bet_id", participation.getBetId());
        intent.putExtra("key_publishUserId", participation.getBetUserId());
        activity.startActivity(intent);
    }
    }
}
