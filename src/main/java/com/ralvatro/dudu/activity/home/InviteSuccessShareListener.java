package com.ralvatro.dudu.activity.home;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.listener.ShareListener;
import com.ralvatro.dudu.utils.ShareHelper;

/**
 * Share menu for InviteSuccessActivity, keyed by the same id pairs as GoalDetailShareListener.
 */
class InviteSuccessShareListener extends ShareListener {
    final InviteSuccessActivity activity3;

    InviteSuccessShareListener(InviteSuccessActivity inviteSuccessActivity, BaseActivity baseActivity, String str) {
        super(baseActivity, str);
        this.activity3 = inviteSuccessActivity;
    }

    // Each share target matches one of two view ids
    @Override
    public void onShareAction(String paramString) {
        // The first four pairs map, in order, to shareBet codes 1 to 4, matching the WeChat
        // session, WeChat timeline, QQ and Qzone branches elsewhere. They use the betId already
        // held by ShareHelper.
        if ((paramString.equals("2131559011")) || (paramString.equals(String.valueOf(R.id.button15)))) {
            ShareHelper.getInstance().shareBet(1, ShareHelper.getInstance().betId);
            return;
        } else if ((paramString.equals("2131559012")) || (paramString.equals(String.valueOf(R.id.button16)))) {
            ShareHelper.getInstance().shareBet(2, ShareHelper.getInstance().betId);
            return;
        } else if ((paramString.equals("2131559013")) || (paramString.equals(String.valueOf(R.id.button17)))) {
            ShareHelper.getInstance().shareBet(3, ShareHelper.getInstance().betId);
            return;
        } else if ((paramString.equals("2131559014")) || (paramString.equals(String.valueOf(R.id.button18)))) {
            ShareHelper.getInstance().shareBet(4, ShareHelper.getInstance().betId);
            return;
        } else if ((paramString.equals("2131559017")) || (paramString.equals(String.valueOf(R.id.button20)))) {
            // SMS sends the bet's invitation again, with the wager ShareHelper has saved.
            ShareHelper.getInstance().sendSavedSmsText(this.activity3);
            return;
        }
    }
}
