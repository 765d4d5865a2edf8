/*
 * Presenter for the battle list and battle detail screens. It hands list, comment, detail, vote
 * and report requests to a WarModelImpl that calls back into this presenter, then routes each
 * reply to the WarListView by matching the request URL in onSuccess and onError. Replies arrive
 * later, so each request first stores the context its reply needs in fields: refresh flags, vote
 * side and option index, report position. The callbacks read those fields, which therefore hold
 * the context of the latest request of each kind. The share popup builds its title and link from
 * the session user and the battle item.
 */
package com.ralvatro.dudu.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.battle.BattleDetailActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.global.PopCallback;
import com.ralvatro.dudu.mvp.BasePresenter;
import com.ralvatro.dudu.mvp.modle.WarModel;
import com.ralvatro.dudu.mvp.modle.impl.WarModelImpl;
import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.mvp.view.WarListView;
import com.ralvatro.dudu.net.ApiResponse;
import com.ralvatro.dudu.utils.AnimationHelper;
import com.ralvatro.dudu.utils.JsonUtils;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.utils.ToastUtils2;

public class BattlePresenter extends BasePresenter {

    WarListView view;
    WarModel model;
    /**
     * Refresh flag of the latest list request, passed back to the view with its reply or failure.
     */
    boolean isRefreshing;
    /**
     * Refresh flag of the latest comments request, read by the comments branches of onSuccess and
     * onError.
     */
    boolean isCommentsRefresh;
    /**
     * Set by submitVote and passed to onWarPageChanged once the vote reply succeeds.
     */
    int voteOptionIndex, voteSide;
    /**
     * Set by vote before the status checks, so it holds the last tapped option even when no vote
     * is sent.
     */
    boolean isAgreeVote = true;
    /**
     * Side and location of the last opened share popup, recorded by showVotePopup.
     */
    int popupRow, popupCol;
    Vibrator vibrator;
    int reportPosition;
    int reportType;

    public BattlePresenter(Context context, WarListView listView) {
        super(context);
        // Fetched once here, so vote can buzz for 100 ms on every tap.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        view = listView;
        // The model receives this presenter as its callback, so its replies reach onSuccess and
        // onError.
        model = new WarModelImpl(this);
    }

    public void loadComments(boolean refresh, String warId, int pageNo) {
        // Page size is fixed at 10, and the refresh flag waits here for the reply.
        isCommentsRefresh = refresh;
        model.loadComments(warId, pageNo, 10);
    }

    public void loadWarListPage(boolean refresh, String userId, int pageNo, int forWhat) {
        isRefreshing = refresh;
        model.loadSimpleWarList(userId, pageNo, 10, forWhat);
    }


    /**
     * Side A and side B each get four icon resources, ordered normal, judging, over and gray by
     * resource name.
     */
    public static final int[] voteColorsA = new int[]{R.mipmap.vote_red_normal,
            R.mipmap.vote_red_judging, R.mipmap.vote_red_over,
            R.mipmap.vote_gray};
    public static final int[] voteColorsB = new int[]{R.mipmap.vote_blue_normal,
            R.mipmap.vote_blue_judging, R.mipmap.vote_blue_over,
            R.mipmap.vote_gray};

    /**
     * Vibrates on every tap, then checks the status. Status 2 shows a voting-ended toast and
     * status 1 a judging toast. The vote is animated and submitted only when userOpt is null or
     * empty; otherwise an already-voted toast appears. agree picks vote option 0 and disagree
     * picks option 1, so agree=false sends getVoteInfoVO().get(1).getVoteId(). The item therefore
     * needs at least two vote options.
     */
    public void vote(ImageView icon, int side, boolean agree, int location,
                     SimpleWarListResVO item, int[][] colors) {
        isAgreeVote = agree;
        vibrator.vibrate(100);
        if (item.getStatus() == 2) {
            ToastUtils2.showToast(context, "该对战投票结束");
        } else if (item.getStatus() == 1) {
            ToastUtils2.showToast(context, "该对战判定中，不能再投票");
        } else if (TextUtils.isEmpty(item.getUserOpt())) {
            // 动画提示
            AnimationHelper.animateAlongCurve(context, icon, agree, colors);
            // 提交投票
            if (agree) {
                submitVote(side, location, item.getWarid(), item.getVoteInfoVO().get(0).getVoteId());
            } else {
                submitVote(side, location, item.getWarid(), item.getVoteInfoVO().get(1).getVoteId());
            }
        } else {
            ToastUtils2.showToast(context, "该对战你已经投过票了");
        }
    }

    /**
     * The popup vote: the same curve animation and vote as vote.
     */
    public void showPopup(ImageView icon, int side, boolean agree, int location,
                          SimpleWarListResVO item, int[][] colors) {
        vote(icon, side, agree, location, item, colors);
    }

    /**
     * Opens one battle. The detail screen shows its vote options at the top, so openVote asks
     * for nothing more.
     */
    public void gotoBattleDetail(String warId, boolean openVote) {
        Intent intent = new Intent(context, BattleDetailActivity.class);
        // The detail activity receives only the battle id, under the "warId" extra key.
        intent.putExtra("warId", warId);
        context.startActivity(intent);
    }

    public void submitVote(int side, int location, String warid, String voteid) {
        // Stored before sending, so the userVote success branch can tell the view which side and
        // option changed.
        voteOptionIndex = location;
        voteSide = side;
        showLoading(false, "正在投票，请稍后...");
        // The vote is cast under the session user id. The reply goes to the userVote branch of
        // onSuccess.
        model.voteWar(UserSession.getUserId(), warid, voteid);
    }

    public void submitReport(int type, int pos, String warid) {
        // Position and type of the reported item, kept for the length of the request.
        reportPosition = pos;
        reportType = type;
        showLoading(false, "正在举报，请稍后...");
        model.reportWar(UserSession.getUserId(), warid);
    }

    public void loadWar(String warId) {
        showLoading(true, "正在获取数据，请稍后...");
        // The getWar branch of onSuccess handles the reply. onError has no branch for this URL, so
        // a network failure reaches only the base class.
        model.loadWar(UserSession.getUserId(), warId, 10);
    }

    /**
     * Opens the share chooser for one battle. The popup reports the clicked button id as a string,
     * so each branch compares it with the R.id value turned into a string by + "".
     */
    public void showVotePopup(int side, int location, View anchor, final SimpleWarListResVO item) {
        popupCol = side;
        popupRow = location;
        PopupWindowManager manager = new PopupWindowManager(context);
        manager.showSelectPopupWithCallback(false, anchor, new PopCallback<String>() {
            @Override
            public void popCallback(String type) {
                // Title is the session user name in double quotes followed by the
                // battle_share_detail text, so user name X gives "X" plus that text.
                String title = "\"" + UserSession.getUserName() + "\""
                        + context.getResources()
                        .getString(R.string.battle_share_detail);
                // The shared page link carries the session user id, the battle id and type=1.
                String url = "http://web.example/pk/pkDetail.html?"
                        + "userId" + "=" + UserSession.getUserId() + "&"
                        + "warId" + "=" + item.getWarid() + "&" + "type" + "="
                        + 1;
                // WeChat session, WeChat timeline, QQ and Qzone all get the same title, backdrop
                // image, content and link. An id matching no branch shares nothing.
                if (type.equals(R.id.button15 + "")) {
                    ShareHelper.getInstance().shareToWeChatSessionWithType(1,
                            title, item.getBackdrop(), item.getContent(),
                            url);
                } else if (type.equals(R.id.button16 + "")) {
                    ShareHelper.getInstance().shareToWeChatTimelineWithType(
                            1, title, item.getBackdrop(), item.getContent(),
                            url);
                } else if (type.equals(R.id.button17 + "")) {
                    ShareHelper.getInstance().shareToQqWithType(1, title,
                            item.getBackdrop(), item.getContent(), url);
                } else if (type.equals(R.id.button18 + "")) {
                    ShareHelper.getInstance().shareToQzoneWithType(1, title,
                            item.getBackdrop(), item.getContent(), url);
                } else if (type.equals(R.id.button20 + "")) {
                    // The SMS text is the title and content joined by a comma. The cast requires
                    // the presenter's context to be an Activity, or it throws ClassCastException.
                    ShareHelper.getInstance().sendSms((Activity) context, title
                            + "," + item.getContent());
                }
            }
        });
    }

    /**
     * Shows the report options popup. Only the complain button sends a report, using the item's
     * battle id.
     */
    public void showReportPopup(final int type, final int pos, View anchor, final SimpleWarListResVO item) {
        final PopupWindowManager manager = new PopupWindowManager(context);
        manager.showOptionsPopup(anchor, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_close) {
                    // cancel only closes the popup
                } else if (v.getId() == R.id.button_complain) {
                    submitReport(type, pos, item.getWarid());
                }
                // Runs after the branch for every click, so a report request is already under way
                // when the popup closes.
                manager.getPopupWindow().dismiss();
            }
        });
    }

    /**
     * Calls the base class first, then dispatches on the request URL, with status "000000" as
     * success. List and comments failures tell the view, using the stored refresh flag. Detail,
     * vote and complaint failures produce no view call here.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        switch (response.getUrl()) {
            case "http://api.example//war/1.4/getSimpleWar/":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    // Parses the simpleWarVOs array of the result into SimpleWarListResVO items.
                    view.onWarListLoaded(isRefreshing,
                            JsonUtils.parseList(response.getResult().optJSONArray("simpleWarVOs").toString(),
                                    SimpleWarListResVO.class));
                } else {
                    view.onLoadFailed(isRefreshing, null, null);
                }
                break;
            case "http://api.example//war/1.4/getWar/":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    // The detail reply carries the simpleWar object and its comments array
                    // together, and both go to the view in one call.
                    view.onWarDetailLoaded(JsonUtils.parseObject(response.getResult().optJSONObject("simpleWar").toString(),
                            SimpleWarListResVO.class), JsonUtils.parseList(response.getResult().optJSONArray("comments").toString(),
                            BattleCommentVo.class));
                }
                break;
            case "http://api.example//1.4/commentsList/":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    view.onCommentsLoaded(isCommentsRefresh,
                            JsonUtils.parseList(response.getResult().optJSONArray("comments").toString(),
                                    BattleCommentVo.class));
                } else {
                    view.onLoadFailed(isCommentsRefresh, null, null);
                }
                break;
            case "http://api.example//war/1.4/userVote/":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    // Combines the side and option stored by submitVote with the agree flag stored
                    // by vote.
                    view.onWarPageChanged(voteSide, voteOptionIndex, isAgreeVote);
                }
                break;
            case "http://api.example//userWarComplaint/":
                if (TextUtils.equals(response.getStatus(), "000000")) {
                    showToast("举报成功");
                }
                break;
        }
    }

    /**
     * Network failures reach the view only for list and comment requests, with the same stored
     * refresh flags that onSuccess uses.
     */
    @Override
    public void onError(String url, VolleyError error) {
        super.onError(url, error);
        switch (url) {
            case "http://api.example//war/1.4/getSimpleWar/":
                view.onLoadFailed(isRefreshing, null, null);
                break;
            case "http://api.example//1.4/commentsList/":
                view.onLoadFailed(isCommentsRefresh, null, null);
                break;
        }
    }
}
