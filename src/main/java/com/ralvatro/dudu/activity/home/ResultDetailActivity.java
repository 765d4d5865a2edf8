/*
 * Shows how participants voted on one bet and lets an eligible participant vote success or fail.
 * onCreate reads the bet id, the publisher id and the voted flag from the intent, then calls
 * loadDetail, whose BetDetailResponseCallback passes the parsed detail to showDetail. A vote goes
 * through vote and BetDetermineResponseCallback, which sets isDetermineBet, hides voteLayout and
 * schedules BetDetailReloadTask to call loadDetail(String) again after two seconds. Every request
 * carries requestTag, so finish can cancel any request still pending.
 */
package com.ralvatro.dudu.activity.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.WebViewActivity;
import com.ralvatro.dudu.adapter.UserNicknameAdapter;
import com.ralvatro.dudu.bean.BetDetermineDetailResVO;
import com.ralvatro.dudu.bean.UserVO;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.AutoMeasureListView;

import java.util.HashMap;

public class ResultDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView titleText;
    private TextView ruleText;
    private ScrollView scrollView;
    private TextView participantCountText;
    private TextView statusText;
    private TextView timeText;
    private TextView successCountText;
    private TextView failCountText;
    private TextView abstainCountText;

    private Button successButton;
    private Button failButton;

    private TextView successTipText;
    private TextView failTipText;
    private TextView abstainTipText;

    private AutoMeasureListView successList;
    private UserNicknameAdapter successAdapter;

    private AutoMeasureListView failList;
    private UserNicknameAdapter failAdapter;

    private AutoMeasureListView abstainList;
    private UserNicknameAdapter abstainAdapter;

    /**
     * Package-private because BetDetermineResponseCallback hides it after an accepted vote.
     * showDetail makes it visible only for status 2.
     */
    LinearLayout voteLayout;

    /**
     * Id of the bet shown, sent as betid by both loadDetail and vote.
     */
    String betId;
    /**
     * True once the current user has voted, and showDetail then never shows voteLayout. It
     * defaults to true when the intent lacks the extra, so the vote buttons stay hidden unless the
     * caller passes false.
     */
    boolean isDetermineBet;
    /**
     * Compared with the current user id in onClick to decide whether a fail vote needs
     * confirmation.
     */
    String publisherId;
    
    /**
     * Last detail passed to showDetail.
     */
    BetDetermineDetailResVO detail;
    /**
     * Tag on every request this activity sends, so that finish can cancel them together.
     */
    private String requestTag = ResultDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);

        betId = getIntent().getStringExtra("key_bet_id");
        publisherId = getIntent().getStringExtra("key_publishUserId");
        isDetermineBet = getIntent().getBooleanExtra("key_isDetermineBet", true);
        // The adapters are created before initViews because initViews attaches them to the three
        // lists.
        successAdapter = new UserNicknameAdapter(this);
        failAdapter = new UserNicknameAdapter(this);
        abstainAdapter = new UserNicknameAdapter(this);
        initViews();
        // Must follow initViews, because the reply fills the views that initViews looks up.
        loadDetail();
    }

    /**
     * Convenience overload that loads the detail for the bet id from the intent.
     */
    private void loadDetail() {
        loadDetail(betId);
    }

    private void initViews() {
        this.findViewById(R.id.back_container).setOnClickListener(this);

        titleText = (TextView) this.findViewById(R.id.title);
        titleText.setText("结果详情");

        // The header's right-hand text is reused as a link to the rule page.
        ruleText = (TextView) this.findViewById(R.id.right_operation);
        ruleText.setVisibility(View.VISIBLE);
        ruleText.setText("判定规则");
        ruleText.setOnClickListener(this);

        scrollView = (ScrollView) this.findViewById(R.id.scrollview);
        participantCountText = (TextView) this.findViewById(R.id.tv_participant_count);
        statusText = (TextView) this.findViewById(R.id.tv_current_status);
        timeText = (TextView) this.findViewById(R.id.tv_expire_ctime);
        successCountText = (TextView) this.findViewById(R.id.tv_success_count);
        failCountText = (TextView) this.findViewById(R.id.tv_fail_count);
        abstainCountText = (TextView) this.findViewById(R.id.tv_abstain_count);

        successTipText = (TextView) this.findViewById(R.id.tv_success_count_tip);
        failTipText = (TextView) this.findViewById(R.id.tv_fail_count_tip);
        abstainTipText = (TextView) this.findViewById(R.id.tv_abstain_count_tip);

        successList = (AutoMeasureListView) this.findViewById(R.id.valid_user_list);
        successList.setAdapter(successAdapter);

        failList = (AutoMeasureListView) this.findViewById(R.id.out_user_list);
        failList.setAdapter(failAdapter);

        abstainList = (AutoMeasureListView) this.findViewById(R.id.waiver_user_list);
        abstainList.setAdapter(abstainAdapter);

        voteLayout = (LinearLayout) this.findViewById(R.id.ll_vote_container);
        successButton = (Button) this.findViewById(R.id.btn_vote_success);
        successButton.setOnClickListener(this);
        failButton = (Button) this.findViewById(R.id.btn_vote_fail);
        failButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.back_container:
                finish();
                break;

            // Opens the rule page in WebViewActivity, passing the page title and address as
            // extras.
            case R.id.right_operation:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("key_", "判定规则");
                intent.putExtra("key_url", "http://203.0.113.1:7570/share/rule.html");
                startActivity(intent);
                break;

            // The success button sends result code "1" and the fail button code "2". Both are sent
            // as determineResult.
            case R.id.btn_vote_success:
                vote(betId, "1");
                break;

            case R.id.btn_vote_fail:
                // A fail vote from the bet's publisher first asks for confirmation in a dialog
                // that back and outside touches cannot dismiss. Only the positive button sends the
                // vote. TextUtils.equals also treats two nulls as equal, so a null user id with a
                // null publisher id still shows the dialog.
                if (TextUtils.equals(UserSession.getUserId(), publisherId)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("您作为Du约发起者，选择失败将直接判定认输");
                    builder.setPositiveButton("失败", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            vote(betId, "2");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("点错了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    vote(betId, "2");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts betid to the detail endpoint. BetDetailResponseCallback fills the screen through
     * showDetail and then dismisses the dialog shown here.
     */
    final void loadDetail(String betId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("betid", betId);
        progressDialog.show();
        progressDialog.setMessage("正在查询...");
        httpClient.postJson(requestTag, "http://api.example//determineDetail/",
                params, new BetDetailResponseCallback(this));
    }

    /**
     * Sends the current user's verdict for the bet. result is the string code chosen in onClick,
     * and the reply goes to BetDetermineResponseCallback together with betId for the reload.
     */
    final void vote(String betId, String result) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("betid", betId);
        params.put("determineUserid", UserSession.getUserId());
        params.put("determineResult", result);
        progressDialog.show();
        progressDialog.setMessage("正在投票...");
        httpClient.postJson(requestTag, "http://api.example//betDetermine/",
                params, new BetDetermineResponseCallback(this, betId));
    }

    void showDetail(BetDetermineDetailResVO detail) {
        // All three lists are cleared first because each status branch fills only some of them.
        // Without this, users from an earlier detail, such as the one shown before a vote, would
        // remain.
        successAdapter.setUsers(null);
        failAdapter.setUsers(null);
        abstainAdapter.setUsers(null);
        
        this.detail = detail;
        participantCountText.setText("共" + detail.getParticipateInCount() + "人参与Du约");
        successCountText.setText(detail.getSuccess() + "人");
        failCountText.setText(detail.getFail() + "人");
        abstainCountText.setText(detail.getAbstention() + "人");

        // The counts are wrapped in a font tag so that Html.fromHtml colours only the number.
        successTipText.setText(Html.fromHtml("<font color='#df473b'>" + detail.getSuccess() + "</font>人判定目标执行胜利"));
        failTipText.setText(Html.fromHtml("<font color='#df473b'>" + detail.getFail() + "</font>人判定目标执行失败"));

        // Status "0": the bet is still running. The vote buttons are hidden, the abstain tip shows
        // a fixed zero count, and the abstain list shows every participant.
        if ("0".equals(detail.getStatus())) {
            voteLayout.setVisibility(View.GONE);
            statusText.setText("Du约进行中");
            timeText.setText(detail.getExpiretime() + "开始投票");
            abstainTipText.setText(Html.fromHtml("<font color='#df473b'>0</font>人未进行判定，到期后未判定视为弃权"));
            if (detail.getPartipitationUserList() != null && detail.getPartipitationUserList().size() > 0) {
                abstainAdapter.setUsers(detail.getPartipitationUserList());
            }
        } else if ("1".equals(detail.getStatus())) {
            voteLayout.setVisibility(View.GONE);
            statusText.setText(betResultText(detail.getBetResult()));
            timeText.setText(detail.getDeterminetime() + "投票结束");
            abstainTipText.setText(Html.fromHtml("<font color='#df473b'>" + detail.getAbstention() + "</font>人弃权"));
            if (detail.getSuccessUserList() != null && detail.getSuccessUserList().size() > 0) {
                successAdapter.setUsers(detail.getSuccessUserList());
            }
            if (detail.getFailUserList() != null && detail.getFailUserList().size() > 0) {
                failAdapter.setUsers(detail.getFailUserList());
            }
            if (detail.getAbstentionUserList() != null && detail.getAbstentionUserList().size() > 0) {
                abstainAdapter.setUsers(detail.getAbstentionUserList());
            }
        } else if ("2".equals(detail.getStatus())) {
            statusText.setText("还在判定中");
            timeText.setText(detail.getExpiretime() + "投票");
            abstainTipText.setText(Html.fromHtml("<font color='red'>" + detail.getUndo() + "</font>人未进行判定，到期后未判定视为弃权"));
            if (detail.getSuccessUserList() != null && detail.getSuccessUserList().size() > 0) {
                successAdapter.setUsers(detail.getSuccessUserList());
            }
            if (detail.getFailUserList() != null && detail.getFailUserList().size() > 0) {
                failAdapter.setUsers(detail.getFailUserList());
            }
            if (detail.getPartipitationUserList() != null && detail.getPartipitationUserList().size() > 0) {
                abstainAdapter.setUsers(detail.getPartipitationUserList());
            }

            // Show the vote buttons only to participants who have not voted yet
            if (!isDetermineBet && detail.getPartipitationUserList() != null) {
                // The buttons show when any participant's id matches the current user. After a
                // vote, isDetermineBet is true, so the reload skips this loop.
                for (UserVO userVO : detail.getPartipitationUserList()) {
                    if (userVO.getUserid().equals(UserSession.getUserId())) {
                        voteLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // An unknown status leaves the status and time texts as they were. The counts and
            // cleared lists from above still apply.
            showToast("Du约状态异常");
        }
    }

    /**
     * Maps result codes to labels: "1", "-1", "0", "2" and "-2" each have their own label. Any
     * other value, including null, gets the final fallback label, because "x".equals(null) is
     * false.
     */
    private String betResultText(String result) {
        return "1".equals(result) ? "胜利" : "-1".equals(result) ? "失败" :
                "0".equals(result) ? "平局" : "2".equals(result) ? "作废" :
                        "-2".equals(result) ? "未进行判定" : "迷之状态";
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling by requestTag stops Volley from delivering replies to callbacks that would
        // update this finished activity.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

}
