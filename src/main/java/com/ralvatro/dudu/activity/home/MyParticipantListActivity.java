/*
 * Shows the participants of one bet, identified by the key_bet_id extra, in a pull-to-refresh
 * list. Loading starts with a progress dialog and a request for page 1. requestFirstPage and
 * requestNextPage build the same post apart from the page value, and hand the reply to separate
 * refresh and load-more callbacks. All requests share logTag, so onDestroy cancels any still
 * pending.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MyParticipantListActivity extends BaseActivity implements OnClickListener {
	private TextView titleText;
	private ImageView backButton;

	PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	GoodFriendAdapter adapter;

	private String betId;

	private String logTag = "MyFriendListActivity";

	/**
	 * The page number that requestNextPage sends. It starts at 1 and no code in this class changes
	 * it; package visibility lets other classes in the package update it.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_participant_list);

		betId = getIntent().getStringExtra("key_bet_id");

		initViews();
		bindListeners();
		startLoading();
	}

	private void initViews() {
		titleText = (TextView) findTypedView(R.id.text_toolbar);
		titleText.setText("参与人");
		backButton = (ImageView) findTypedView(R.id.btn_toolbar_right);
		backButton.setOnClickListener(this);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);

		listView = (PullableListView) findViewById(R.id.list_view);
		adapter = new GoodFriendAdapter(this);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new MyParticipantRefreshListener(this));
		listView.setOnItemClickListener(new MyParticipantItemClickListener(this));
	}

	private void startLoading() {
		progressDialog.show();
		progressDialog.setMessage("正在加载...");
		requestFirstPage();
	}

	final void requestFirstPage() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", UserSession.getUserId());
		params.put("betId", betId);
		// The first page is sent as the string "1", while requestNextPage sends the int field. The
		// map holds both as Object values.
		params.put("page", "1");
		// Page size comes from the shared AppConfig constant, for the first page and for later
		// pages alike.
		params.put("showSize", AppConfig.PAGE_SIZE);
		httpClient.postJson(logTag, "http://api.example//participationFriend/", params, new MyParticipantRefreshCallback(this));
	}

	final void requestNextPage() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", UserSession.getUserId());
		params.put("page", page);
		params.put("betId", betId);
		params.put("showSize", AppConfig.PAGE_SIZE);
		httpClient.postJson(logTag, "http://api.example//participationFriend/", params, new MyParticipantLoadMoreCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_toolbar_right:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels requests tagged with logTag before the base teardown, which covers both
		// first-page and next-page requests.
		RequestQueueHolder.getRequestQueue(this).cancelAll(logTag);
		super.onDestroy();
	}
}
