package com.ralvatro.dudu.activity.home;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.listener.ShareListener;
import com.ralvatro.dudu.utils.ShareHelper;

/**
 * Share menu for GoalDetailActivity's current bet.
 */
class GoalDetailShareListener extends ShareListener {
    final GoalDetailActivity activity2;

    GoalDetailShareListener(GoalDetailActivity goalDetailActivity, BaseActivity baseActivity, String str) {
        super(baseActivity, str);
        this.activity2 = goalDetailActivity;
    }

    // Each share target matches one of two view ids
    @Override
    public void onShareAction(String paramString) {
        // Ids are compared as decimal strings, and an id that matches no branch does nothing. The
        // title is the nickname in double quotes followed by the share_des string. The first
        // entry of getBetPics() is passed, so the bet needs at least one picture. The link ends
        // with the bet id.
        if ((paramString.equals("2131559011")) || (paramString.equals(String.valueOf(R.id.button15)))) {
            ShareHelper.getInstance().shareToWeChatSession("\"" + UserSession.getNickname() + "\"" + this.activity2.getResources().getString(R.string.share_des), (String) this.activity2.currentBet.getBetPics().get(0), this.activity2.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.activity2.currentBet.getBetid());
            return;
        } else if ((paramString.equals("2131559012")) || (paramString.equals(String.valueOf(R.id.button16)))) {
            ShareHelper.getInstance().shareToWeChatTimeline("\"" + UserSession.getNickname() + "\"" + this.activity2.getResources().getString(R.string.share_des), (String) this.activity2.currentBet.getBetPics().get(0), this.activity2.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.activity2.currentBet.getBetid());
            return;
        } else if ((paramString.equals("2131559013")) || (paramString.equals(String.valueOf(R.id.button17)))) {
            ShareHelper.getInstance().shareToQq("\"" + UserSession.getNickname() + "\"" + this.activity2.getResources().getString(R.string.share_des), (String) this.activity2.currentBet.getBetPics().get(0), this.activity2.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.activity2.currentBet.getBetid());
            return;
        } else if ((paramString.equals("2131559014")) || (paramString.equals(String.valueOf(R.id.button18)))) {
            ShareHelper.getInstance().shareToQzone("\"" + UserSession.getNickname() + "\"" + this.activity2.getResources().getString(R.string.share_des), (String) this.activity2.currentBet.getBetPics().get(0), this.activity2.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.activity2.currentBet.getBetid());
            return;
        } else if ((paramString.equals("2131559017")) || (paramString.equals(String.valueOf(R.id.button20)))) {
            // The SMS branch sends only the wager, not a link.
            ShareHelper.getInstance().shareBySms(this.activity2, this.activity2.currentBet.getWager());
            return;
        }
    }
}
