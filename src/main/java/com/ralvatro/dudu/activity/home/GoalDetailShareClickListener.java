package com.ralvatro.dudu.activity.home;

import android.view.View;

import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.utils.ShareHelper;

/**
 * The owner's invite button on GoalDetailActivity. It opens the share list for the bet while
 * inviting is allowed, and otherwise shows why it is not.
 */
class GoalDetailShareClickListener implements View.OnClickListener {
    final GoalDetailActivity activity;
    final BetBean bet;

    GoalDetailShareClickListener(GoalDetailActivity goalDetailActivity, BetBean bet) {
        this.activity = goalDetailActivity;
        this.bet = bet;
    }

    @Override
    public void onClick(View v) {
        if (activity.canJoin) {
            // The wager goes to ShareHelper before the invite popup opens, so the share
            // can include it.
            ShareHelper.getInstance().remark = bet.getWager();
            // 弹出邀请分享列表
            activity.popupManager.showSelectPopup(activity.popupAnchor, new GoalDetailShareMenuListener(this, activity, bet.getBetid()));
        } else {
            activity.showToast(activity.joinHint);
        }
    }
}
