/*
 * Carries out a share choice for the bet held by a GoalDetailShareClickListener. The action string
 * is matched against pairs of ids. The first four targets pass ShareHelper a title, the bet's
 * first picture, its description and a share link. The last target sends the wager by SMS through
 * the holder's activity. An action that matches no pair does nothing.
 */
package com.ralvatro.dudu.activity.home;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.listener.ShareListener;
import com.ralvatro.dudu.utils.ShareHelper;

class GoalDetailShareMenuListener extends ShareListener {
    /**
     * Supplies both the activity, which is used for resources and for SMS, and the bet being
     * shared.
     */
    final GoalDetailShareClickListener holder;

    GoalDetailShareMenuListener(GoalDetailShareClickListener clickListener, BaseActivity baseActivity, String betId) {
        super(baseActivity, betId);
        this.holder = clickListener;
    }

    // Each share target matches one of two view ids
    @Override
    public void onShareAction(String action) {
        // The action is compared both with a fixed decimal string and with R.id.button15 converted
        // by String.valueOf, so either form selects sharing to a WeChat session.
        if ((action.equals("2131559011")) || (action.equals(String.valueOf(R.id.button15)))) {
            // The title is the nickname in double quotes followed by the share_des text; for
            // example, a nickname X gives "X" and then that text. The link ends with the bet's id,
            // and each branch below builds the same arguments.
            ShareHelper.getInstance().shareToWeChatSession("\"" + UserSession.getNickname() + "\"" + this.holder.activity.getResources().getString(R.string.share_des), this.holder.bet.getBetPics().get(0), this.holder.bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.holder.bet.getBetid());
            return;
        } else if ((action.equals("2131559012")) || (action.equals(String.valueOf(R.id.button16)))) {
            ShareHelper.getInstance().shareToWeChatTimeline("\"" + UserSession.getNickname() + "\"" + this.holder.activity.getResources().getString(R.string.share_des), this.holder.bet.getBetPics().get(0), this.holder.bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.holder.bet.getBetid());
            return;
        } else if ((action.equals("2131559013")) || (action.equals(String.valueOf(R.id.button17)))) {
            ShareHelper.getInstance().shareToQq("\"" + UserSession.getNickname() + "\"" + this.holder.activity.getResources().getString(R.string.share_des), this.holder.bet.getBetPics().get(0), this.holder.bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.holder.bet.getBetid());
            return;
        } else if ((action.equals("2131559014")) || (action.equals(String.valueOf(R.id.button18)))) {
            ShareHelper.getInstance().shareToQzone("\"" + UserSession.getNickname() + "\"" + this.holder.activity.getResources().getString(R.string.share_des), this.holder.bet.getBetPics().get(0), this.holder.bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + this.holder.bet.getBetid());
            return;
        } else if ((action.equals("2131559017")) || (action.equals(String.valueOf(R.id.button20)))) {
            ShareHelper.getInstance().shareBySms(this.holder.activity, this.holder.bet.getWager());
            return;
        }
    }
}
