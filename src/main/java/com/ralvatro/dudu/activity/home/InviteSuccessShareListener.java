/*
 * Carries out a share choice on InviteSuccessActivity. Unlike the detail screen's share listener,
 * it builds no title or link itself. Each of the first four targets calls ShareHelper.shareBet
 * with a target number and the betId held by the ShareHelper singleton, not the betId passed to
 * this constructor. An action that matches no pair does nothing.
 */
package com.ralvatro.dudu.activity.home;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.listener.ShareListener;
import com.ralvatro.dudu.utils.ShareHelper;

class InviteSuccessShareListener extends ShareListener {
    final InviteSuccessActivity successActivity;

    InviteSuccessShareListener(InviteSuccessActivity inviteSuccessActivity, BaseActivity baseActivity, String betId) {
        super(baseActivity, betId);
        this.successActivity = inviteSuccessActivity;
    }

    // Each share target matches one of two view ids
    @Override
    public void onShareAction(String action) {
        if ((action.equals("2131559011")) || (action.equals(String.valueOf(R.id.button15)))) {
            // Target numbers follow the order of the branches: 1 for button15, 2 for button16, 3
            // for button17 and 4 for button18.
            ShareHelper.getInstance().shareBet(1, ShareHelper.getInstance().betId);
            return;
        } else if ((action.equals("2131559012")) || (action.equals(String.valueOf(R.id.button16)))) {
            ShareHelper.getInstance().shareBet(2, ShareHelper.getInstance().betId);
            return;
        } else if ((action.equals("2131559013")) || (action.equals(String.valueOf(R.id.button17)))) {
            ShareHelper.getInstance().shareBet(3, ShareHelper.getInstance().betId);
            return;
        } else if ((action.equals("2131559014")) || (action.equals(String.valueOf(R.id.button18)))) {
            ShareHelper.getInstance().shareBet(4, ShareHelper.getInstance().betId);
            return;
        } else if ((action.equals("2131559017")) || (action.equals(String.valueOf(R.id.button20)))) {
            // SMS sends the bet's invitation again, with the wager ShareHelper has saved.
            ShareHelper.getInstance().sendSavedSmsText(this.successActivity);
            return;
        }
    }
}
