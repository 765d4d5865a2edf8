/*
 * A profile page for another user, identified by the key_other_userid extra. Each onResume posts
 * the otherZone request for that id together with the current user, and OtherCenterInfoCallback
 * handles the reply. warCount stays null until it is assigned, so clicks that need the viewed
 * user's data do nothing before then. From here the user can send a follow request, chat, view the
 * avatar, or open the viewed user's bets, battles, slaves and masters. Pending requests tagged
 * requestTag are cancelled in finish.
 */
package com.ralvatro.dudu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.battle.MyBattleActivity;
import com.ralvatro.dudu.activity.battle.MySlaveActivity;
import com.ralvatro.dudu.activity.msg.BetInviteActivity;
import com.ralvatro.dudu.activity.msg.ChatActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.mine.GetUserWarCountResVO;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.HashMap;

/**
 * 他人主页
 */
public class OtherCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Id of the user being viewed; it is required, and the screen finishes when it is empty.
	 */
	String otherUserId;
    /**
     * Null until assigned; every click handler that reads it checks it first, so those buttons do
     * nothing until it is set.
     */
    GetUserWarCountResVO warCount;
	TextView duYueTitle;
	TextView battleTitle;
	TextView slaveTitle;
	TextView masterTitle;

	/**
	 * 下拉刷新控件
	 */
	PullToRefreshTopLayout refreshLayout;

	/**
	 * 标题view
	 */
	private View titleBar;
	/**
	 * 右侧按钮
	 */
	private TextView rightButton;

	/**
	 * 标题文本
	 */
	TextView titleView;

	/**
	 * 头像
	 */
	ImageView avatarImage;

	private LinearLayout inviteLayout;

	ImageView headerBackground;
	
	TextView nickNameText;

	TextView followCountText;
	
	TextView fansCountText;
	
	private TextView signatureText;
	
	/**
	 * 关注按钮
	 */
	TextView attentionButton;
	
	/**
	 * 聊天按钮
	 */
	TextView chatButton;


	private LinearLayout duYueContainer;
	
	/**
	 * du约条目按钮
	 */
	private LinearLayout duYueEntry;
	
	TextView duYueCountText;

	/**
	 * 对战条目按钮
	 */
	private LinearLayout battleEntry;
	
	TextView battleCountText;
	
	/**
	 * 奴隶按钮
	 */
	private LinearLayout slaveEntry;
	
	TextView slaveCountText;
	
	/**
	 * 主人按钮
	 */
	private LinearLayout masterEntry;

	TextView masterCountText;
	
	private String requestTag = "OtherCenterActivity";
	
	/**
	 * Pronoun used in every label on this screen. It is also passed as the data extra to
	 * MyDuYueActivity and MySlaveActivity; MyDuYueActivity builds its title and tab labels from
	 * it.
	 */
	String pronoun = "他";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_center_layout);
		otherUserId = this.getIntent().getStringExtra("key_other_userid");
		// An empty or missing id shows a toast and finishes. finish only requests closing, so the
		// rest of onCreate still runs.
		if (TextUtils.isEmpty(otherUserId)) {
			showToast("用户数据异常！");
			finish();
		}
		initViews();
	}

    @Override
    protected void onStart() {
        // ShareHelper is bound to this activity on every start, and onActivityResult forwards
        // results to it.
        ShareHelper.getInstance().init(OtherCenterActivity.this);
        super.onStart();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		refreshLayout = findTypedView(R.id.other_refresh_view);
		headerBackground = (ImageView) findViewById(R.id.unmo_back);
		headerBackground.setOnClickListener(this);
		inviteLayout = (LinearLayout) findViewById(R.id.unmo_invite_layout);
		inviteLayout.setOnClickListener(this);
		avatarImage = (ImageView) findViewById(R.id.unmo_avatar);
		avatarImage.setOnClickListener(this);
		nickNameText = (TextView) findViewById(R.id.unmo_follow_num);
		followCountText = (TextView) findViewById(R.id.unmo_follower_num);
		fansCountText = (TextView) findViewById(R.id.unmo_friend_num);
		signatureText = (TextView) findViewById(R.id.unmo_signature);
		titleBar = findViewById(R.id.rl_title_base);
		findViewById(R.id.back_btn).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(pronoun + "的");
		rightButton = (TextView) findViewById(R.id.right_btn);
		attentionButton = (TextView) findViewById(R.id.unmo_attention_btn);
		chatButton = (TextView) findViewById(R.id.unmo_send_msg_btn);
		chatButton.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		duYueContainer = (LinearLayout) findViewById(R.id.unmo_du);
		duYueEntry = (LinearLayout) findViewById(R.id.unmo_du_layout);
		duYueCountText = (TextView) findViewById(R.id.unmo_du_num);
		battleEntry = (LinearLayout) findViewById(R.id.unmo_duizhan_layout);
		battleCountText = (TextView) findViewById(R.id.unmo_duizhan_num);
		slaveEntry = (LinearLayout) findViewById(R.id.unmo_nuli_layout);
		slaveCountText = (TextView) findViewById(R.id.unmo_nuli_num);
		masterEntry = (LinearLayout) findViewById(R.id.unmo_zhuren_layout);
		masterCountText = (TextView) findViewById(R.id.unmo_zhuren_num);
		duYueTitle = findTypedView(R.id.unmo_du_title);
		battleTitle = findTypedView(R.id.unmo_duizhan_title);
		slaveTitle = findTypedView(R.id.unmo_nuli_title);
		masterTitle = findTypedView(R.id.unmo_zhuren_title);
		duYueTitle.setText(pronoun + "的Du约");
		battleTitle.setText(pronoun + "的对战");
		slaveTitle.setText(pronoun + "的奴隶");
		masterTitle.setText(pronoun + "的主人");
		chatButton.setText("和" + pronoun + "聊天");
		battleEntry.setOnClickListener(this);
		duYueEntry.setOnClickListener(this);
		masterEntry.setOnClickListener(this);
		slaveEntry.setOnClickListener(this);

		// The refresh listener receives this activity, which gives it access to the
		// package-private loadUserInfo.
		refreshLayout.setOnRefreshListener(new OtherCenterRefreshListener(OtherCenterActivity.this));
	}

	@Override
	public void finish() {
		super.finish();
		RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
	}

	@Override
	public void onResume() {
		// Reloads on every resume, not only on creation, so counts and follow state are fetched
		// again after returning from a screen opened here; passing false shows the progress
		// dialog.
		loadUserInfo(otherUserId, false);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.unmo_invite_layout:
			intent = new Intent(this, BetInviteActivity.class);
			startActivity(intent);
			break;
		case R.id.unmo_attention_btn:
			if (warCount != null) {
				// Sends the current isAttention value unchanged as the request type.
				changeAttention(otherUserId, warCount.getIsAttention());
			}
			break;
		case R.id.unmo_send_msg_btn:
			if (warCount != null) {
				intent = new Intent(this, ChatActivity.class);
				// Chat opens with the id, nickname and icon from warCount rather than from
				// otherUserId.
				intent.putExtra("key_other_userid", warCount.getUserId());
				intent.putExtra("key_other_nickname", warCount.getNickName());
				intent.putExtra("key_other_icon", warCount.getIcon());
				startActivity(intent);
			}
			break;
		case R.id.right_btn:
			intent = new Intent(this, MoreActivity.class);
			startActivity(intent);
			break;
		case R.id.unmo_du_layout:
			// The intent is built before the null check but is started only when warCount is set.
			intent = new Intent(this, MyDuYueActivity.class);
			if (warCount != null) {
                intent.putExtra("userId", warCount.getUserId());
                intent.putExtra("data", pronoun);
                startActivity(intent);
            }
			break;
		case R.id.unmo_nuli_layout:
			intent = new Intent(this, MySlaveActivity.class);
			if (warCount != null) {
                intent.putExtra("userId", warCount.getUserId());
                intent.putExtra("data", pronoun);
                // The slave and master entries open the same MySlaveActivity and differ only in
                // key_data: "0" here, "1" for masters.
                intent.putExtra("key_data", "0");
                startActivity(intent);
            }
			break;
		case R.id.unmo_zhuren_layout:
			intent = new Intent(this, MySlaveActivity.class);
			if (warCount != null) {
                intent.putExtra("userId", warCount.getUserId());
                intent.putExtra("data", pronoun);
                intent.putExtra("key_data", "1");
                startActivity(intent);
            }
			break;
		case R.id.unmo_duizhan_layout:
			// Battles receive only the user id, with no pronoun.
			intent = new Intent(OtherCenterActivity.this, MyBattleActivity.class);
			if (warCount != null) {
                intent.putExtra("userId", warCount.getUserId());
                startActivity(intent);
            }
			break;
		case R.id.unmo_avatar:
			if (warCount != null) {
				intent = new Intent(OtherCenterActivity.this, LookOnePicActivity.class);
				intent.putExtra("key_path", warCount.getIcon());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	void loadUserInfo(String userId, final boolean isPullDown) {
		// With isPullDown false the progress dialog is shown; with true it is skipped. The flag is
		// also handed to OtherCenterInfoCallback.
		if (!isPullDown) {
			progressDialog.show();
		}

		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", userId);
		// Both ids are sent: the viewed user as userId and the logged-in user as currentUserId.
		map.put("currentUserId", UserSession.getUserId());

		httpClient.postJson(requestTag, "http://api.service.example//war/1.4/otherZone/", map, new OtherCenterInfoCallback(this, isPullDown));
	}
	
	private void changeAttention(final String userId, final String attention) {
        progressDialog.show();

        HashMap<String, Object> map = new HashMap<>();
        // The roles are swapped compared with loadUserInfo: userId is the logged-in user and
        // followUserId is the user being viewed.
        map.put("userId", UserSession.getUserId());
		map.put("followUserId", userId);
		map.put("type", attention);
		
		httpClient.postJson(requestTag, "http://api.service.example//follow/", map, new OtherCenterFollowCallback(this));
    }
}
