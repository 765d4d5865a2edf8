/*
 * Lets the user pick friends to invite to a bet and sends the invitation. onCreate reads the bet
 * id, builds the list and requests page 1. Later pages come through ShareLoadMoreListener, and
 * each reply goes to its own listener class, which updates the adapter and the list's paging
 * state. Checked friends gather in checkedFriends, and the invite button sends their user ids with
 * the bet id. Every request shares one tag, so finish can cancel whatever is still pending.
 */
package com.ralvatro.dudu.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareToDuduFriendActivity extends BaseActivity implements
		View.OnClickListener {
	String betId; // 赌局ID
	LoadMoreListView listView;
	DuduFriendAdapter adapter;
	/**
	 * Maps a row position to the checked friend's user id. Only FriendCheckedListener fills and
	 * empties it, and its size drives the button label and decides whether an invitation is sent.
	 */
	HashMap<Integer, String> checkedFriends;

	/**
	 * Tag given to every request this screen sends, so finish() can cancel them all by it.
	 */
	private String requestTag = ShareToDuduFriendActivity.class
			.getSimpleName();

	private TextView titleView;
	private ImageView backButton;
	private Button inviteButton;

	/**
	 * Last page requested. It starts at 1 because loadFriendList always fetches page 1.
	 * ShareLoadMoreListener increments it before each load-more, and
	 * FriendListMoreResponseListener decrements it again when that load fails.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkedFriends = new HashMap<Integer, String>();
		setContentView(R.layout.activity_share_to_dudu_friends);
		betId = getIntent().getStringExtra("key_bet_id");
		ShareHelper.getInstance().betId = betId;
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();

		// Cancelling by tag drops replies that would otherwise reach listeners of a closing
		// screen.
		RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
	}

	private void initViews() {
		titleView = (TextView) findTypedView(R.id.title);
		titleView.setText("邀请好友");
		backButton = (ImageView) findTypedView(R.id.title_back);
		backButton.setOnClickListener(this);

		inviteButton = (Button) findViewById(R.id.btn_create_bet);
		inviteButton.setOnClickListener(this);

		listView = (LoadMoreListView) findViewById(R.id.lv_friends);
		adapter = new DuduFriendAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnLoadListener(new ShareLoadMoreListener(this));

	} // initViews end

	private void loadData() {
		// 加载好友列表
		loadFriendList();
	} // loadData end

	/**
	 * 加载我的列表
	 */
	private void loadFriendList() {
		progressDialog.show();

		String url = "http://api.service.example//myGoodFriend/";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getUserId());
		// Always sent as the string "1", whatever the page field holds.
		params.put("page", "1");
		params.put("showSize", AppConfig.PAGE_SIZE);
		httpClient.postJson(requestTag, url, params, new FriendListResponseListener(
				this));
	} // loadFriendList end

	final void loadNextPage() {
		String url = "http://api.service.example//myGoodFriend/";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getUserId());
		// Uses the page already advanced by ShareLoadMoreListener. No progress dialog is shown
		// here, though the reply listener still dismisses it.
		params.put("page", page);
		params.put("showSize", AppConfig.PAGE_SIZE);
		httpClient.postJson(requestTag, url, params, new FriendListMoreResponseListener(
				this));
	} // loadNextPage end

	/**
	 * 发送邀请
	 */
	private void sendInvitation() {
		progressDialog.show();
		progressDialog.setMessage("正在发送邀请！");

		String url = "http://api.service.example//betUserInvitation/";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("betId", betId);
		params.put("invitationUserId", UserSession.getUserId());
		params.put("beInvitationUserId", getSelectedUserIds());
		httpClient.postJson(requestTag, url, params,
				new InvitationResponseListener(this));
	} // sendInvitation end

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;

		case R.id.btn_create_bet:
			// Sending is gated on at least one checked friend, so from here getSelectedUserIds
			// always returns a list.
			if (checkedFriends.size() > 0)
				sendInvitation();
			else
				showToast("请选择要邀请的好友！");
			break;

		default:
			break;
		}
	} // onClick end

	final void updateInviteButton() {
		// For example, two checked friends put "(2)" at the start of the label.
		inviteButton.setText("(" + checkedFriends.size() + ")人和他打Du");
	} // updateInviteButton end

	private ArrayList<String> getSelectedUserIds() {
		ArrayList<String> selectedUserIds = new ArrayList<String>();
		if (checkedFriends.size() > 0) {
			// HashMap iteration order is unspecified, so the ids are not guaranteed to follow row
			// order.
			for (Map.Entry<Integer, String> item : checkedFriends.entrySet()) {
				selectedUserIds.add(item.getValue().toString());
			}
		} else {
			selectedUserIds = null;
		}
		return selectedUserIds;
	} // getSelectedUserIds end
} // class end
