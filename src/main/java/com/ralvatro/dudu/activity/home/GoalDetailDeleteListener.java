/*
 * Receives the answer to a delete confirmation on GoalDetailActivity. Only a confirmed answer
 * posts currentBet on the "goal_list_delete_one" EventBus tag and then closes the detail screen. A
 * declined answer does nothing.
 */
package com.ralvatro.dudu.activity.home;

import org.simple.eventbus.EventBus;

import com.ralvatro.dudu.utils.BooleanCallback;

class GoalDetailDeleteListener implements BooleanCallback {
    final GoalDetailActivity activity;

    GoalDetailDeleteListener(GoalDetailActivity goalDetailActivity) {
        this.activity = goalDetailActivity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            EventBus.getDefault().post(this.activity.currentBet, "goal_list_delete_one");
            this.activity.finish();
        }
    }
}
