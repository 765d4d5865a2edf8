/*
 * Shows an invitation screen for one bet and sends the user down one of several sharing paths.
 * onCreate reads a bet id, a title and a wager from the launching intent and copies the id and
 * wager into the ShareHelper singleton. It then fills in the nickname and wager text and the
 * logged-in user's avatar. onStart binds ShareHelper to this activity, and onActivityResult
 * forwards results to it, so share flows started here report back through the helper. Each share
 * button does one of three things: opens a two-choice popup that maps to a numeric share code,
 * starts another activity with the bet id, or sends an SMS.
 */
package com.ralvatro.dudu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.share.ShareToDuduFriendActivity;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ShareHelper;

/**
 * 邀请好友
 */
public class InvitationFriendActivity extends BaseActivity implements OnClickListener {
	private TextView titleText;
	private TextView skipInviteButton;
	private TextView shareToDuduButton;
	private TextView shareLeftButton;
	private TextView shareRightButton;

	private TextView sendInvitationButton;

	String betId;
	String title;
	String wager;

	private TextView nameText;
	private TextView wagerText;
	ImageView avatarImage;
	private PopupWindowManager popupManager;
	PopupWindow popupWindow;

	private String logTag = "InvitationFriendActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);

		betId = getIntent().getStringExtra("key_bet_id");
		title = getIntent().getStringExtra("key_");
		wager = getIntent().getStringExtra("key_wager");

		// ShareHelper is a process-wide singleton, so these values stay set after this screen
		// closes and are read by later screens that use the helper.
		ShareHelper.getInstance().betId = betId;
		ShareHelper.getInstance().remark = wager;

		initViews();
		bindData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Done in onStart rather than onCreate, so the helper is bound to this activity again
		// whenever it returns to the foreground after another screen initialised it.
		ShareHelper.getInstance().init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests tagged with logTag so their responses are not delivered after
		// the activity is destroyed.
		RequestQueueHolder.getRequestQueue(this).cancelAll(logTag);
	}

	private void initViews() {
		popupManager = new PopupWindowManager(this);
		titleText = (TextView) findViewById(R.id.text_toolbar);
		titleText.setText("邀请好友");

		findViewById(R.id.btn_toolbar_right).setVisibility(View.GONE);
		skipInviteButton = (TextView) findViewById(R.id.btn_toolbar_left);
		skipInviteButton.setVisibility(View.VISIBLE);
		skipInviteButton.setText("跳过邀请");
		skipInviteButton.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.txt_bet_nick);
		avatarImage = (ImageView) findViewById(R.id.img_bet_avatar);
		wagerText = (TextView) findViewById(R.id.txt_bet_price);
		shareToDuduButton = (TextView) findViewById(R.id.btn_share_dudu);
		shareToDuduButton.setOnClickListener(this);
		shareLeftButton = (TextView) findViewById(R.id.btn_share_weixin);
		shareLeftButton.setOnClickListener(this);
		shareRightButton = (TextView) findViewById(R.id.btn_share_qq);
		shareRightButton.setOnClickListener(this);

		sendInvitationButton = (TextView) findViewById(R.id.btn_send_inv);
		sendInvitationButton.setOnClickListener(this);
	}

	private void bindData() {
		this.nameText.setText(title);
		this.wagerText.setText("Du注：" + wager);
		// The avatar comes from the session user, not from the intent, so it shows whoever is
		// logged in.
		ImageLoader.getInstance().displayImage(UserSession.getAvatarUrl(), avatarImage, new InvitationImageListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_toolbar_left:
			// Broadcasts the refresh action before closing, so receivers reload their latest list
			// even though no invitation was sent.
			this.sendBroadcast(new Intent("com.ralvatro.dudu.refreshlatest"));
			finish();
			break;
		case R.id.btn_share_weixin:
			// The second argument picks the popup variant, 0 here and 1 for the other share
			// button. In this popup the button_modify choice shares with code 1 and any other
			// choice with code 2; the next button uses codes 3 and 4.
			popupWindow = popupManager.showStatusMenu(view, 0, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.button_modify) {
						ShareHelper.getInstance().shareBet(1, betId);
					} else {
						ShareHelper.getInstance().shareBet(2, betId);
					}
					// popupWindow is reassigned on every share click, so this dismisses the most
					// recently shown popup.
					popupWindow.dismiss();
				}
			});
			break;

		case R.id.btn_share_qq:
			popupWindow = popupManager.showStatusMenu(view, 1, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.button_modify) {
						ShareHelper.getInstance().shareBet(3, betId);
					} else {
						ShareHelper.getInstance().shareBet(4, betId);
					}
					popupWindow.dismiss();
				}
			});
			break;

		case R.id.btn_share_dudu:
			Intent intent = new Intent(this, ShareToDuduFriendActivity.class);
			intent.putExtra("key_bet_id", betId);
			startActivity(intent);
			break;

		case R.id.btn_send_inv:
			// betId is written to the singleton again because another screen may have changed the
			// helper's value since onCreate.
			ShareHelper.getInstance().betId = betId;
			ShareHelper.getInstance().shareBySms(this, wager);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ShareHelper sees the result before the base class does.
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
