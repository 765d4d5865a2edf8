/*
 * Shows one battle: its backdrop, text, two vote options with counts, and a paged comment list
 * under a list header. Every full load goes through BattlePresenter.loadWar, which answers with
 * onWarDetailLoaded carrying the battle and its first comment page. Load-more asks loadComments
 * instead and returns through onCommentsLoaded; failures come back through onLoadFailed. The field
 * war holds the last loaded battle and stays null until the first answer, which is why the share
 * and report taps check it. Pull-to-refresh, a sent comment and a finished vote all reload the
 * whole battle, not only the comments.
 */
package com.ralvatro.dudu.activity.battle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.home.CommentBetActivity;
import com.ralvatro.dudu.adapter.BattleCommentAdapter;
import com.ralvatro.dudu.base.BaseInitActivity;
import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.mvp.modle.vo.VoteInfoVO;
import com.ralvatro.dudu.mvp.presenter.BattlePresenter;
import com.ralvatro.dudu.mvp.view.WarListView;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.List;

/**
 * 对战详情：one battle, named by the "warId" extra. A long press on an option votes for it; the
 * comments page 10 at a time and a tap on one replies to it. The title bar shares and reports;
 * once the battle is over a voter goes on to the result.
 */
public class BattleDetailActivity extends BaseInitActivity implements WarListView, PullToRefreshListener, View.OnClickListener {

    BattlePresenter presenter;
    //投票选项
    private View leftVoteLayout, rightVoteLayout;
    private TextView leftVoteText, rightVoteText;
    TextView leftVoteCountText, rightVoteCountText;
    //投票动画图标
    ImageView commentIcon;
    private ImageView backdropImage;
    private TextView contentText, commentCountText, resultText;
    private PullToRefreshLayout refreshLayout;
    private PullableListView commentListView;
    private BattleCommentAdapter commentAdapter;

    String warId;
    SimpleWarListResVO war;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareHelper is a singleton bound to this activity here; onActivityResult forwards every
        // result to it, so share callbacks reach it.
        ShareHelper.getInstance().init(this);
        // Read before setContentView, because initData hands it to the comment adapter.
        warId = getIntent().getStringExtra("warId");
        setContentView(R.layout.activity_battle_detail);
        // presenter is only assigned in initData, so this first load has to come after
        // setContentView.
        presenter.loadWar(warId);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("对战详情");
        ImageView shareButton = (ImageView) findViewById(R.id.iv_title_extra);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        TextView reportButton = (TextView) findViewById(R.id.tv_title_right);
        reportButton.setText("举报");
        reportButton.setVisibility(View.VISIBLE);
        reportButton.setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_refresh);
        // Load-more stays off until a full page of comments has arrived; onCommentsLoaded switches
        // the mode after each page.
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        refreshLayout.setOnRefreshListener(this);
        commentListView = (PullableListView) findViewById(R.id.lv_comment);
        View header = View.inflate(this, R.layout.header_battle_detail, null);
        backdropImage = (ImageView) header.findViewById(R.id.backdrop);
        contentText = (TextView) header.findViewById(R.id.content);
        leftVoteLayout = header.findViewById(R.id.vote0ln);
        rightVoteLayout = header.findViewById(R.id.vote1ln);
        leftVoteText = (TextView) header.findViewById(R.id.vote0txt);
        rightVoteText = (TextView) header.findViewById(R.id.vote1txt);
        leftVoteCountText = (TextView) header.findViewById(R.id.vote0count);
        rightVoteCountText = (TextView) header.findViewById(R.id.vote1txt2);
        commentIcon = (ImageView) header.findViewById(R.id.anchor);
        commentCountText = (TextView) header.findViewById(R.id.title);
        resultText = (TextView) header.findViewById(R.id.tv_battle_result);
        resultText.setOnClickListener(this);
        commentListView.addHeaderView(header);
    }

    @Override
    protected void initData() {
        // The activity is both the context and the WarListView that receives every presenter
        // callback below.
        presenter = new BattlePresenter(this, this);
        commentAdapter = new BattleCommentAdapter(this);
        // The reply screen reads the battle id from the adapter's keyword.
        commentAdapter.setKeyword(warId);
        commentListView.setAdapter(commentAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        // 11 is the comment screen; a sent comment reloads the battle and its comments.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            presenter.loadWar(warId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment:
                Intent commentIntent = new Intent(this, CommentBetActivity.class);
                commentIntent.putExtra("key_comment_type", 1);
                commentIntent.putExtra("key_product_id", warId);
                startActivityForResult(commentIntent, 11);
                break;
            case R.id.iv_title_extra:
                if (war != null) {
                    // The share icon opens the presenter's showVotePopup for the loaded battle;
                    // before the first load the tap does nothing.
                    presenter.showVotePopup(1, 0, v, war);
                }
                break;
            case R.id.tv_title_right:
                if (war != null) {
                    presenter.showReportPopup(1, 0, v, war);
                }
                break;
            case R.id.tv_battle_result:
                Intent resultIntent = new Intent(this, BattleResultActivity.class);
                resultIntent.putExtra("warId", warId);
                // key_battle_issuccess is true when the battle's winning option equals the option
                // this user chose.
                resultIntent.putExtra("key_battle_issuccess", TextUtils.equals(war.getVictory(), war.getUserOpt()));
                startActivity(resultIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWarListLoaded(boolean refresh, List<SimpleWarListResVO> warList) {
    }

    @Override
    public void onWarDetailLoaded(SimpleWarListResVO war, List<BattleCommentVo> comments) {
        this.war = war;
        Glide.with(this).load(war.getBackdrop()).centerCrop().placeholder(R.drawable.yiru_img_default).into(backdropImage);
        contentText.setText(war.getContent());
        // Expects at least two vote options; with fewer, get(1) throws IndexOutOfBoundsException.
        VoteInfoVO left = war.getVoteInfoVO().get(0);
        VoteInfoVO right = war.getVoteInfoVO().get(1);
        leftVoteText.setText(left.getContent());
        rightVoteText.setText(right.getContent());
        // A count of 12 shows as "12票".
        leftVoteCountText.setText(left.getVoteCount() + "票");
        rightVoteCountText.setText(right.getVoteCount() + "票");
        // The option the user voted for is drawn selected.
        leftVoteLayout.setSelected(TextUtils.equals(left.getVoteId(), war.getUserOpt()));
        rightVoteLayout.setSelected(TextUtils.equals(right.getVoteId(), war.getUserOpt()));
        // New listeners are set on each load so that a long press always acts on the latest war
        // object.
        leftVoteLayout.setOnLongClickListener(new SelfLongClickListener(this, war));
        rightVoteLayout.setOnLongClickListener(new OtherLongClickListener(this, war));
        commentCountText.setText("评论 " + war.getCommentCount());
        // Status 2 is a finished battle; only a voter has a result.
        if (war.getStatus() == 2 && !TextUtils.isEmpty(war.getUserOpt())) {
            resultText.setVisibility(View.VISIBLE);
        } else {
            resultText.setVisibility(View.GONE);
        }
        // The first comment page arrives with the battle and is handled as a refresh, so it
        // replaces the whole list.
        onCommentsLoaded(true, comments);
    }

    /**
     * The vote went through; the battle is reloaded to show the new counts and the choice.
     */
    @Override
    public void onWarPageChanged(int side, int row, boolean agree) {
        // side, row and agree are not used; a full reload reflects the vote.
        presenter.loadWar(warId);
    }

    @Override
    public void onCommentsLoaded(boolean refresh, List<BattleCommentVo> comments) {
        if (refresh) {
            commentAdapter.setComments(comments);
            // The page replaces the list and ends the pull-down gesture; the else branch appends
            // and ends the load-more gesture instead.
            refreshLayout.refreshFinish(0);
        } else {
            commentAdapter.addComments(comments);
            refreshLayout.loadmoreFinish(0);
        }
        // a full page of 10 means more may follow
        if (comments.size() == 10) {
            refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
        } else {
            refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        }
    }

    @Override
    public void onLoadFailed(boolean refresh, String title, String message) {
        if (refresh) {
            refreshLayout.refreshFinish(0);
        } else {
            refreshLayout.loadmoreFinish(0);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull reloads the battle with its first comment page, not only the comments.
        presenter.loadWar(warId);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The next page number comes from the rows already shown, ten per page: 20 comments ask
        // for page 3. After a short page the mode is refresh-only, so this is offered only after
        // full pages.
        presenter.loadComments(false, warId, commentAdapter.getCount() / 10 + 1);
    }
}
