/*
 * Lists the user's friends in a pull-to-refresh list. onCreate shows the progress dialog and calls
 * loadFriends, which requests page 1 for FriendListRefreshCallback. loadMoreFriends requests the
 * page held in page for FriendListLoadMoreCallback. FriendPullListener and FriendItemClickListener
 * receive the activity and reach these package-visible fields and methods. finish cancels requests
 * still pending under requestTag.
 */
package com.ralvatro.dudu.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.adapter.msg.GoodFriendAdapter;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

/**
 * 好友列表
 */
public class FriendActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    TextView emptyView;

    GoodFriendAdapter friendAdapter;

    private String requestTag = "FriendActivity";
    /**
     * Page sent by loadMoreFriends; this class never changes it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public void finish() {
        super.finish();
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    private void initViews() {
        // findTypedView comes from BaseActivity; the other views are found with findViewById and
        // an explicit cast.
        titleView = (TextView) findTypedView(R.id.tvTitle);
        titleView.setText("好友列表");
        backButton = (ImageView) findTypedView(R.id.back_button);
        emptyView = (TextView) findViewById(R.id.friend_empty);
        backButton.setOnClickListener(this);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView) findViewById(R.id.friend_list);
        // Built here and kept in a package-visible field so the callbacks can reach the same
        // adapter the list shows.
        friendAdapter = new GoodFriendAdapter(this);
        listView.setAdapter(friendAdapter);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new FriendPullListener(this));
        listView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    private void loadData() {
        // loadFriends shows no dialog itself, so a caller that wants one shows it first, as here.
        progressDialog.show();
        loadFriends();
    }

    final void loadFriends() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        // Page goes out as the string "1" here, while loadMoreFriends puts page as an Integer; the
        // map takes Object values, so both reach postJson unchanged.
        params.put("page", "1");
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag, "http://bet.server.example//myGoodFriend/", params, new FriendListRefreshCallback(this));
    }

    final void loadMoreFriends() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("page", page);
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag, "http://bet.server.example//myGoodFriend/", params, new FriendListLoadMoreCallback(this));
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
}
