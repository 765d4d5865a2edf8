/*
 * Handles a share-menu choice for one bet. It first takes the path of the first image that the
 * parent listener's adapter builds for the bet. Then, depending on which pair of accepted text
 * values arrives, it sends a title made of the quoted user nickname plus the share description
 * string, the image, the bet description and a link carrying the bet id to WeChat chat, WeChat
 * Timeline, QQ or Qzone. The SMS choice sends only the wager. Any other text does nothing.
 */
package com.ralvatro.dudu.adapter;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.listener.ShareListener;
import com.ralvatro.dudu.utils.ShareHelper;

/*
* 发盘分享
* */

class ShareOptionListener extends ShareListener {


    final BetBean bet;
    final ArrangeActionListener parentListener;

    /**
     * The activity and bet id go to ShareListener; the bet itself is kept here for the share
     * content.
     */
    ShareOptionListener(ArrangeActionListener parentListener, BaseActivity baseActivity, String betId, BetBean betBean) {
        super(baseActivity, betId);
        this.parentListener = parentListener;
        bet = betBean;
    }

    @Override
    public void onShareAction(String text) {
        // Runs before any branch, so every choice, SMS included, needs buildImageList to return at
        // least one image.
        String imgPath = parentListener.adapter.buildImageList(bet).get(0).getPath();

        /*微信分享*/
        if (text.equals("2131559011") || text.equals("2131559018")) {
            ShareHelper.getInstance().shareToWeChatSession("\"" + UserSession.getNickname() + "\"" + parentListener.adapter.activity.getResources().getString(R.string.share_des), imgPath, bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + bet.getBetid());
            // Each branch returns once it has shared, so no later check runs.
            return;
        }
        /*朋友圈分享*/
        if (text.equals("2131559012") || text.equals("2131559019")) {
            ShareHelper.getInstance().shareToWeChatTimeline("\"" + UserSession.getNickname() + "\"" + parentListener.adapter.activity.getResources().getString(R.string.share_des), imgPath, bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + bet.getBetid());
            return;
        }
        /*QQ分享*/
        if (text.equals("2131559013") || text.equals("2131559020")) {
            ShareHelper.getInstance().shareToQq("\"" + UserSession.getNickname() + "\"" + parentListener.adapter.activity.getResources().getString(R.string.share_des), imgPath, bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + bet.getBetid());
            return;
        }
        /*QQ空间分享*/
        if (text.equals("2131559014") || text.equals("2131559021")) {
            ShareHelper.getInstance().shareToQzone("\"" + UserSession.getNickname() + "\"" + parentListener.adapter.activity.getResources().getString(R.string.share_des),
                    imgPath, bet.getBetdescribe(), "http://share.example/share/share.html?betId=" + bet.getBetid());
            return;
        }
        /*短信分享*/
        if (text.equals("2131559017") || text.equals("2131559023")) {
            // SMS is the last branch and passes the wager as the message, with no image, title or
            // link.
            ShareHelper.getInstance().shareBySms(parentListener.adapter.activity, bet.getWager());
        }
    }


}
