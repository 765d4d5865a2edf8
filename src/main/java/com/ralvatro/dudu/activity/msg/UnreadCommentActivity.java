/*
 * Lists the comments the current user has received, with an inflated header above the rows for a
 * count. onCreate builds the list, header and adapter, binds the pull and item-click listeners,
 * and with the progress dialog showing calls loadAllComments. That requests page 1 for
 * CommentListRefreshCallback, while loadMyComments requests the page held in page for
 * CommentListLoadMoreCallback. Both hit the same endpoint, and finish cancels requests still
 * pending under requestTag.
 */
package com.ralvatro.dudu.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.adapter.msg.WarCommentAdapter;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

public class UnreadCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;

    View headerView;
    /**
     * Count text inside the header, package-visible so the callbacks can fill it in.
     */
    TextView headerCountView;

    WarCommentAdapter commentAdapter;

    private String requestTag = "UnreadCommentActivity";

    /**
     * Page sent by loadMyComments; nothing in this class changes it.
     */
    int page = 1;
    boolean showingPlaceholder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unread_comment);
        findViewById(R.id.back_button).setOnClickListener(this);
        titleView = (TextView) findTypedView(R.id.tvTitle);
        titleView.setText("收到的评论");
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView) findViewById(R.id.unread_comment_list);
        // Inflated without a parent and attached to the list only through addHeaderView below.
        headerView = View.inflate(this, R.layout.header_comment_count, null);
        headerCountView = (TextView) headerView.findViewById(R.id.countTv);
        commentAdapter = new WarCommentAdapter(this);
        listView.setAdapter(commentAdapter);
        // The header takes list position 0, so positions reported by the list's item-click
        // listener are one higher than adapter indexes.
        listView.addHeaderView(headerView);
        bindListeners();
        loadInitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadInitial() {
        progressDialog.show();
        loadAllComments();
    }

    @Override
    public void finish() {
        super.finish();
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new CommentPullListener(this));
        listView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Always fetches page 1 and leaves page alone; loadMyComments is the one that reads page.
     */
    final void loadAllComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("page", "1");
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag, "http://bet.server.example//1.4/userAllCommontsList/", params, new CommentListRefreshCallback(this));
    }


    final void loadMyComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("page", page);
        // Page goes out as an Integer, while loadAllComments sends the string "1".
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag, "http://bet.server.example//1.4/userAllCommontsList/", params, new CommentListLoadMoreCallback(this));
    }
}
