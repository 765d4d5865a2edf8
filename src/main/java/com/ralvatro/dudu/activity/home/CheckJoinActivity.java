/*
 * Shows the users who have applied to join one bet, whose id comes from the launching intent.
 * onCreate builds the title and back button and a pull layout over a list backed by a join
 * adapter. It then shows the progress dialog and posts the first-page request. requestParticipants
 * always asks for page 1 and hands the reply to a refresh listener. requestNextPage sends the page
 * field to a load-more listener. Every request carries requestTag, so finish can cancel whatever
 * is still queued.
 */
package com.ralvatro.dudu.activity.home;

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

public class CheckJoinActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tvTitle;
    private ImageView backButton;
    /**
     * Tag put on every request this screen sends, so finish can cancel them together through the
     * shared request queue.
     */
    private String requestTag = "CheckJoinActivity";
    private PullableListView listView;
    JoinListAdapter adapter;
    PullToRefreshLayout refreshLayout;
    String betId;
    /**
     * Page number sent by requestNextPage. It starts at 1 and is only read in this class, but it
     * is package-visible.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_enroll_bet);
        // Null if the launcher omitted the extra; the null is then put into the request parameters
        // as is.
        betId = getIntent().getStringExtra("key_bet_id");
        initViews();
        initRefresh();
        loadData();
    }

    private void initViews() {
        tvTitle = (TextView) findTypedView(R.id.title_textview);
        tvTitle.setText("申请参与者");
        backButton = (ImageView) findTypedView(R.id.left_imageview);
        backButton.setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView) findViewById(R.id.content_view);
        adapter = new JoinListAdapter(this, 1);
        listView.setAdapter(adapter);

    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new CheckJoinPullListener(this));
    }


    private void loadData() {
        // The dialog comes from the base activity and is shown before the first request goes out.
        progressDialog.show();
        progressDialog.setMessage("正在加载...");
        requestParticipants(betId);
    }

    /**
     * The page parameter is fixed to the string 1 here, independent of the page field, and the
     * reply goes to a refresh listener that holds this activity.
     */
    final void requestParticipants(String betId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        params.put("betId", betId);
        params.put("page", "1");
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag,
                "http://api.example//betApplyParticipation/", params,
                new CheckJoinRefreshListener(this));
    }

    /**
     * Same query as requestParticipants, but it sends the page field as an int and routes the
     * reply to a load-more listener.
     */
    final void requestNextPage(String betId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        params.put("betId", betId);
        params.put("page", page);
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag,
                "http://api.example//betApplyParticipation/", params,
                new CheckJoinLoadMoreListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels by tag once the screen starts closing, so replies still in flight for this
        // screen are dropped.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_imageview:
                finish();
                break;
        }
    }
}
