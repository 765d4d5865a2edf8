/*
 * Presenter for the battle result screen. loadBattleResult asks a WarModelImpl for the session
 * user's score in one battle. onSuccess parses the whole result object into a UserWarScoreResVO
 * for the WarScoreView. showSharePopup lets the user share the outcome: win or loss picks the
 * description, picture and page link, and the clicked button picks the channel.
 */
package com.ralvatro.dudu.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.global.PopCallback;
import com.ralvatro.dudu.mvp.BasePresenter;
import com.ralvatro.dudu.mvp.modle.WarModel;
import com.ralvatro.dudu.mvp.modle.impl.WarModelImpl;
import com.ralvatro.dudu.mvp.modle.vo.UserWarScoreResVO;
import com.ralvatro.dudu.mvp.view.WarScoreView;
import com.ralvatro.dudu.net.ApiResponse;
import com.ralvatro.dudu.utils.JsonUtils;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ShareHelper;

public class BattleResultPresenter extends BasePresenter {

    WarScoreView view;
    WarModel model;

    public BattleResultPresenter(Context context, WarScoreView scoreView) {
        super(context);
        view = scoreView;
        // The model calls back into this presenter, so its score reply reaches onSuccess.
        model = new WarModelImpl(this);
    }

    public void loadBattleResult(String warId) {
        showLoading(false, "正在加载对战结果，请稍后...");
        // Requests the score of the session user for the given battle. The loading message goes up
        // before the request.
        model.loadUserWarScore(UserSession.getUserId(), warId);
    }

    /**
     * The popup reports the clicked button id as a string, so each branch compares it with an R.id
     * value turned into a string by + "".
     */
    public void showSharePopup(View anchor, final boolean isWin, final UserWarScoreResVO item) {
        PopupWindowManager manager = new PopupWindowManager(context);
        manager.showSelectPopupWithCallback(false, anchor, new PopCallback<String>() {
            @Override
            public void popCallback(String type) {
                // isWin chooses between the battle_share_win and battle_share_lose text, and the
                // same flag picks the picture and page below.
                String description = context.getResources().getString(
                        isWin ? R.string.battle_share_win
                                : R.string.battle_share_lose);
                // Image name follows the outcome: record_share_win.png for a win and
                // record_share_lose.png for a loss.
                String imgUrl = "http://api.example/picture/warresult/"
                        + (isWin ? "record_share_win.png"
                        : "record_share_lose.png");
                // The win and lose pages differ, but both carry the session user id, the battle id
                // of the result and type=1.
                String url = (isWin ? "http://web.example/pk/pkResult.html?"
                        : "http://web.example/pk/pkResult_lose.html?")
                        + "userId" + "=" + UserSession.getUserId() + "&"
                        + "warId" + "=" + item.getWarId() + "&" + "type" + "="
                        + 1;
                // Every channel gets the same title: the session user name in double quotes
                // followed by the outcome description, for example "X" plus the win text when user
                // X won.
                if (type.equals(R.id.button15 + "")) {
                    ShareHelper.getInstance().shareToWeChatSessionWithType(
                            1,
                            "\"" + UserSession.getUserName()
                                    + "\"" + description, imgUrl,
                            item.getContent(), url);
                } else if (type.equals(R.id.button16 + "")) {
                    ShareHelper.getInstance().shareToWeChatTimelineWithType(
                            1,
                            "\"" + UserSession.getUserName()
                                    + "\"" + description, imgUrl,
                            item.getContent(), url);
                } else if (type.equals(R.id.button17 + "")) {
                    ShareHelper.getInstance().shareToQqWithType(
                            1,
                            "\"" + UserSession.getUserName()
                                    + "\"" + description, imgUrl,
                            item.getContent(), url);
                } else if (type.equals(R.id.button18 + "")) {
                    ShareHelper.getInstance().shareToQzoneWithType(
                            1,
                            "\"" + UserSession.getUserName()
                                    + "\"" + description, imgUrl,
                            item.getContent(), url);
                } else if (type.equals(R.id.button20 + "")
                        || type.equals("2131559017")) {
                    // Also sent when the popup reports the literal string "2131559017" rather than
                    // button20's id. The message is the quoted user name, the description, a comma
                    // and the content, and the context must be an Activity for the cast.
                    ShareHelper.getInstance().sendSms(
                            (Activity) context,
                            "\"" + UserSession.getUserName()
                                    + "\"" + description + ","
                                    + item.getContent());
                }
            }
        });
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
            // Unlike the battle list replies, the score sits in the result object itself rather
            // than under a nested key.
            case "http://api.example//war/1.4/getUserWarScore/":
                // Only status "000000" reaches the view. Other statuses and network errors get no
                // handling here beyond what the base class does.
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    view.onWarScoreLoaded(JsonUtils.parseObject(response.getResult().toString(), UserWarScoreResVO.class));
                }
                break;
        }
    }
}
