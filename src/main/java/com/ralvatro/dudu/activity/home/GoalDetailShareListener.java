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
    final GoalDetailActivity detailActivity;

    GoalDetailShareListener(GoalDetailActivity goalDetailActivity, BaseActivity baseActivity, String betId) {
        super(baseActivity, betId);
        this.detailActivity = goalDetailActivity;
    }

    // Each share target matches one of two view ids
    @Override
    public void onShareAction(String action) {
        // Ids are compared as decimal strings, and an id that matches no branch does nothing. The
        // title is the nickname in double quotes followed by the share_des string. The first
        // entry of getBetPics() is passed, so the bet needs at least one picture. The link ends
        // with the bet id.
        if ((action.equals("2131559011")) || (action.equals(String.valueOf(R.id.button15)))) {
            ShareHelper.getInstance().shareToWeChatSession("\"" + UserSession.getNickname() + "\"" + this.detailActivity.getResources().getString(R.string.share_des), this.detailActivity.currentBet.getBetPics().get(0), this.detailActivity.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.detailActivity.currentBet.getBetid());
            return;
        } else if ((action.equals("2131559012")) || (action.equals(String.valueOf(R.id.button16)))) {
            ShareHelper.getInstance().shareToWeChatTimeline("\"" + UserSession.getNickname() + "\"" + this.detailActivity.getResources().getString(R.string.share_des), this.detailActivity.currentBet.getBetPics().get(0), this.detailActivity.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.detailActivity.currentBet.getBetid());
            return;
        } else if ((action.equals("2131559013")) || (action.equals(String.valueOf(R.id.button17)))) {
            ShareHelper.getInstance().shareToQq("\"" + UserSession.getNickname() + "\"" + this.detailActivity.getResources().getString(R.string.share_des), this.detailActivity.currentBet.getBetPics().get(0), this.detailActivity.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.detailActivity.currentBet.getBetid());
            return;
        } else if ((action.equals("2131559014")) || (action.equals(String.valueOf(R.id.button18)))) {
            ShareHelper.getInstance().shareToQzone("\"" + UserSession.getNickname() + "\"" + this.detailActivity.getResources().getString(R.string.share_des), this.detailActivity.currentBet.getBetPics().get(0), this.detailActivity.currentBet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.detailActivity.currentBet.getBetid());
            return;
        } else if ((action.equals("2131559017")) || (action.equals(String.valueOf(R.id.button20)))) {
            // The SMS branch sends only the wager, not a link.
            ShareHelper.getInstance().shareBySms(this.detailActivity, this.detailActivity.currentBet.getWager());
            return;
        }
    }
}
