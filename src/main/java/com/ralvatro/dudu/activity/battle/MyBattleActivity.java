/*
 * Lists the battles of the user named by the userId extra, page by page, with pull to refresh and
 * pull to load more. onCreate builds the adapter around the presenter and requests page 1. The
 * presenter answers through onWarListLoaded or onLoadFailed. onWarListLoaded hands the rows to the
 * adapter with the refresh flag and picks the pull mode from the page size. onLoadFailed only
 * closes the open pull indicator. Load more derives the next page number from how many rows the
 * adapter holds.
 */
package com.ralvatro.dudu.activity.battle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.adapter.MyBattleAdapter;
import com.ralvatro.dudu.base.BaseInitActivity;
import com.ralvatro.dudu.mvp.modle.vo.BattleCommentVo;
import com.ralvatro.dudu.mvp.modle.vo.SimpleWarListResVO;
import com.ralvatro.dudu.mvp.presenter.BattlePresenter;
import com.ralvatro.dudu.mvp.view.WarListView;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullToRefreshListener;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.List;

/**
 * 我的对战列表页
 */
public class MyBattleActivity extends BaseInitActivity implements WarListView, PullToRefreshListener {
    private View emptyView;
    //标题栏控件
    private TextView leftTitleText, titleText;
    //下拉刷新控件
    private PullToRefreshLayout refreshLayout;
    //加载中页面
    private RelativeLayout loadingLayout;
    //列表控件
    private PullableListView battleListView;
    //错误界面
    private RelativeLayout errorLayout;
    //刷新
    private TextView retryText;


    private BattlePresenter presenter;
    private MyBattleAdapter adapter;

    /**
     * Null when the extra is absent, and passed to the presenter as is on every page request.
     */
    String userId = null;

    @Override
    protected void initViews() {
        emptyView = findViewById(R.id.tv_list_empty);
        //标题栏控件
        leftTitleText = (TextView) findViewById(R.id.tv_title_back);
        titleText = (TextView) findViewById(R.id.tv_title);

        //下拉刷新控件
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(this);
        //加载中页面
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        //列表控件
        battleListView = (PullableListView) findViewById(R.id.lv_battle);
        //错误界面
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        //刷新
        retryText = (TextView) findViewById(R.id.tv_retry);
        titleText.setText("我的对战");
    }


    @Override
    protected void initData() {
        presenter = new BattlePresenter(this, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_main);
        // Uses presenter and battleListView, which are only set in initData and initViews, so both
        // must have run before this line.
        adapter = new MyBattleAdapter(this, presenter);
        battleListView.setAdapter(adapter);
        ShareHelper.getInstance().init(this);
        userId = getIntent().getStringExtra("userId");
        // The first load shows a loading message and passes 1 as the last argument, where pull
        // refresh passes 0.
        presenter.showLoading(true, "正在加载对战信息，请稍后...");
        presenter.loadWarListPage(true, userId, 1, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWarListLoaded(boolean refreshCurrent, List<SimpleWarListResVO> warList) {
        // refreshCurrent is true for page 1 loads and false for load more, so it also picks which
        // of the two pull indicators to close.
        adapter.refreshData(refreshCurrent, warList);
        if (refreshCurrent) {
            refreshLayout.refreshFinish(0);
        } else {
            refreshLayout.loadmoreFinish(0);
        }
        // a full page of 10 means more may follow
        if (warList != null && warList.size() == 10) {
            refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_AND_LOAD);
        } else {
            // Shorter pages and a null list fall through to refresh only.
            refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        }
    }

    @Override
    public void onWarDetailLoaded(SimpleWarListResVO resVO, List<BattleCommentVo> commentList) {

    }

    @Override
    public void onWarPageChanged(int side, int row, boolean agree) {

    }

    @Override
    public void onCommentsLoaded(boolean isRefresh, List<BattleCommentVo> comments) {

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
        presenter.loadWarListPage(true, userId, 1, 0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page number is derived from the row count in pages of 10: 20 rows ask for page 3. 25
        // rows would also give page 3, but after a page of 5 onWarListLoaded has already switched
        // to refresh only.
        presenter.loadWarListPage(false, userId, (adapter.getCount() / 10) + 1, 0);
    }
}
