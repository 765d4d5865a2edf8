/*
 * Lists participation applications for the session user in a pull-to-refresh list. onCreate reads
 * the bet id extra, builds the views, attaches JoinListRefreshListener and loads the first page
 * behind a progress dialog. loadFirstPage and loadNextPage post the same request with page 1 or
 * pageIndex and give the reply to separate refresh and load-more listeners. The fields adapter,
 * emptyView, refreshLayout and pageIndex and the two final load methods are package-visible, so
 * those helper classes can reach them. finish cancels queued requests by requestTag.
 */
package com.ralvatro.dudu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.JoinListAdapter;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

public class JoinListActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;

    TextView emptyView;
    PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    JoinListAdapter adapter;

    private String betId;

    private String requestTag = "CheckJoinActivity";

    /**
     * Page number sent by loadNextPage. It starts at 1 and nothing in this class changes it.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_list);

        betId = getIntent().getStringExtra("key_bet_id");

        initViews();
        initRefresh();

        loadData();
    }

    @Override
    public void finish() {
        super.finish();
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    private void initViews() {
        titleView = findTypedView(R.id.tv_tab_title);
        titleView.setText("申请参与者");
        backButton = findTypedView(R.id.back);
        backButton.setOnClickListener(this);

        emptyView = (TextView) findViewById(R.id.tv_identity_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView) findViewById(R.id.pull_list);

        adapter = new JoinListAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new JoinListRefreshListener(this));
    }

    private void loadData() {
        // loadData is the only path here that shows the dialog before calling loadFirstPage.
        progressDialog.show();
        progressDialog.setMessage("正在加载...");
        loadFirstPage();
    }

    final void loadFirstPage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        // The first page is sent as the string "1", while loadNextPage puts pageIndex in as an
        // Integer. Both go into the same Object-valued map.
        params.put("page", "1");
        params.put("showSize", AppConfig.PAGE_SIZE);
        // httpClient comes from BaseActivity. The tag lets finish cancel this request along with
        // any next-page request.
        httpClient.postJson(requestTag, "http://api.example//userApplyParticipation/",
                params, new JoinListRefreshResponseListener(this));
    }

    final void loadNextPage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        params.put("page", pageIndex);
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag, "http://api.example//userApplyParticipation/",
                params, new JoinListLoadMoreResponseListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
