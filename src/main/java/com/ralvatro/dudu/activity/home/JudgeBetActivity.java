/*
 * Lists the current user's bets that are under judgement, with pull-down refresh only. onCreate
 * sets up the list and adapter, attaches the refresh and item-click listeners, shows a progress
 * dialog and posts the first request; JudgeBetResponseListener handles the reply. The activity
 * also subscribes on the event bus to a removal tag, so another screen can drop an entry from this
 * list. It unsubscribes in onDestroy.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.JudgeBetAdapter;
import com.ralvatro.dudu.bean.UserBetParticipation;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 判定中的Du约
 */
public class JudgeBetActivity extends BaseActivity implements OnClickListener {
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	JudgeBetAdapter adapter;

	private TextView titleText;
	private String logTag = "JudgeBetActivity";
	private int page = 1;

	boolean showingPlaceholder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_judge_bet);

		findViewById(R.id.btn_toolbar_right).setOnClickListener(this);

		titleText = (TextView) findTypedView(R.id.text_toolbar);
		titleText.setText("判定中的Du约");

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
		// Only pull-down refresh is enabled, and the request sends no page parameter.
		refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);

		listView = (PullableListView) findViewById(R.id.list_judge_bet);
		adapter = new JudgeBetAdapter(this);
		listView.setAdapter(adapter);

		bindListeners();

		startLoading();

		// Registration happens after the adapter exists, so a removal event always has a list to
		// search.
		EventBus.getDefault().register(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Pending tagged requests are cancelled as soon as the screen finishes, before onDestroy
		// runs.
		RequestQueueHolder.getRequestQueue(this).cancelAll(logTag);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void startLoading() {
		progressDialog.show();
		requestBetDeterminations();
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new JudgeBetRefreshListener(this));
		listView.setOnItemClickListener(new JudgeBetItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_toolbar_right:
				finish();
				break;
		}
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "goal_remove_bet_determination")
	public void removeBetDetermin(UserBetParticipation participation) {
		int pos = adapter.getParticipations().indexOf(participation);
		if (pos != -1) {
			adapter.getParticipations().remove(pos);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Package-private, so other classes in this package can trigger a reload. The request is
	 * tagged with logTag so that finish can cancel it.
	 */
	final void requestBetDeterminations() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", UserSession.getUserId());
		httpClient.postJson(logTag, "http://api.example//UserBetDetermination/", params, new JudgeBetResponseListener(this));
	}
}
