/*
 * Lists the current user's fans with GoodFriendAdapter in a pull-to-refresh list set to
 * refresh-only mode. onCreate builds the views and attaches a refresh listener and an item click
 * listener, each given this activity. It then shows a progress dialog and posts the first page
 * request. loadFirstPage and loadNextPage post to the same fans endpoint with the session user id
 * and AppConfig.PAGE_SIZE; they differ in the page they send and the callback that handles the
 * reply. finish cancels whatever is still pending under requestTag.
 */
package com.ralvatro.dudu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.msg.GoodFriendAdapter;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

/**
 * 我的粉丝列表
 */
public class MyFansListActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	/**
	 * Package-private, like adapter, emptyView and page, so the listener and callback classes of
	 * this package that are handed this activity can reach them.
	 */
	PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	GoodFriendAdapter adapter;
	TextView emptyView;
	
	private String requestTag = "MyFansListActivity";
	
	/**
	 * Page number read by loadNextPage; it starts at 1, the page that loadFirstPage always asks
	 * for.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_titlebar);
		initViews();
		initListeners();
		initData();
	}

	private void initViews() {
		titleView = findTypedView(R.id.title);
		titleView.setText("我的粉丝");
		backButton = findTypedView(R.id.back_btn);
		backButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText("您还没有粉丝");
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
		listView = (PullableListView) findViewById(R.id.my_fans_list);
		adapter = new GoodFriendAdapter(MyFansListActivity.this);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		refreshLayout.setOnRefreshListener(new MyFansRefreshListener(MyFansListActivity.this));
		listView.setOnItemClickListener(new MyFansItemClickListener(MyFansListActivity.this));
	}

	private void initData() {
		// The dialog is shown before the request is posted, so it covers the whole first load.
		progressDialog.show();
		progressDialog.setMessage("正在加载...");
		
		loadFirstPage();
	}

	final void loadFirstPage() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", UserSession.getUserId());
		map.put("page", "1");
		map.put("showSize", AppConfig.PAGE_SIZE);
		
		httpClient.postJson(requestTag, "http://api.service.example/" + "/myFans/", map, new MyFansResponseListener(this));
	}
	
	final void loadNextPage() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", UserSession.getUserId());
		// Unlike loadFirstPage's fixed "1", this sends the page field as a number, so whatever
		// advances page decides which page is fetched.
		map.put("page", page);
		map.put("showSize", AppConfig.PAGE_SIZE);
		
		httpClient.postJson(requestTag, "http://api.service.example/" + "/myFans/", map, new MyFansListLoadMoreCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
	};

}
