/*
 * Confirms a successful invitation and offers follow-up actions that depend on
 * ShareHelper.shareType, a value read from the shared singleton rather than from the intent. For
 * type 0, sharing goes through InviteSuccessShareListener with the helper's bet id. For type 1, a
 * callback popup re-shares content the helper already holds. Each navigation button starts
 * MainActivity with a key_where destination and then finishes. The back key is swallowed, so the
 * user can leave only through those buttons.
 */
package com.ralvatro.dudu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.global.PopCallback;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ShareHelper;

public class InviteSuccessActivity extends BaseActivity implements OnClickListener {

	private TextView titleText;
	private Button actionButton;
	private PopupWindowManager popupManager;
	private String logTag = "InviteSuccessActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_invite);

		popupManager = new PopupWindowManager(this);

		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_toolbar_right).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.text_toolbar);
		titleText.setText("邀请成功");
		findViewById(R.id.btn_share).setOnClickListener(this);

		actionButton = (Button) findViewById(R.id.btn_action);
		actionButton.setOnClickListener(this);
		// share type 0 leads to the square, 1 to the battles
		if (ShareHelper.getInstance().shareType == 0) {
			actionButton.setText("去广场");
		} else if (ShareHelper.getInstance().shareType == 1) {
			actionButton.setText("去对战");
		}
		findViewById(R.id.btn_check_bets).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebinds the singleton helper to this activity each time it starts, because an earlier
		// screen may have initialised it with itself.
		ShareHelper.getInstance().init(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_share:
			if (ShareHelper.getInstance().shareType == 0) {
				popupManager.showSelectPopup(v, new InviteSuccessShareListener(this, this,
						ShareHelper.getInstance().betId));
			} else if (ShareHelper.getInstance().shareType == 1) {
				// The action arrives as a resource id converted to a decimal string, so each
				// branch compares it against String.valueOf of two ids: an icon and a button for
				// the same target. An id that matches no branch does nothing.
				popupManager.showSelectPopupWithCallback(false, v, new PopCallback<String>() {
					@Override
					public void popCallback(String action) {
						if (action.equals(String.valueOf(R.id.iv_wechat_share))
								|| action.equals(String.valueOf(R.id.button15))) {
							ShareHelper.getInstance().shareSavedToWeChatSession();
						} else if (action.equals(String.valueOf(R.id.iv_timeline_share))
								|| action.equals(String.valueOf(R.id.button16))) {
							ShareHelper.getInstance().shareSavedToWeChatTimeline();
						} else if (action.equals(String.valueOf(R.id.iv_qq_share))
								|| action.equals(String.valueOf(R.id.button17))) {
							ShareHelper.getInstance().shareSavedToQq();
						} else if (action.equals(String.valueOf(R.id.iv_qzone_share))
								|| action.equals(String.valueOf(R.id.button18))) {
							ShareHelper.getInstance().shareSavedToQzone();
						} else if (action.equals(String.valueOf(R.id.iv_sms_share))
								|| action.equals(String.valueOf(R.id.button20))) {
							ShareHelper.getInstance().sendSavedSms(InviteSuccessActivity.this);
						}
					}
				});
			}
			break;

		case R.id.btn_action:
			// Any shareType other than 0, including values besides 1, takes the battle-tab branch
			// here. initViews leaves the button label unchanged for such values.
			if (ShareHelper.getInstance().shareType == 0) {
				// refresh latest List
				Intent intent = new Intent("com.ralvatro.dudu.refreshlatest");
				this.sendBroadcast(intent);
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("key_where", MainActivity.WHERE_SQUARE);
				startActivity(intent);
				// The finish override below also cancels this activity's tagged requests.
				finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("key_where", MainActivity.WHERE_BATTLE);
				startActivity(intent);
				finish();
			}
			break;

		case R.id.btn_check_bets:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("key_where", MainActivity.WHERE_MINE);
			startActivity(intent);
			finish();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Cancelling in finish rather than onDestroy stops tagged requests as soon as the screen
		// starts closing, on every path here that leaves through finish.
		RequestQueueHolder.getRequestQueue(this).cancelAll(logTag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to ShareHelper, where share flows started from this screen report back.
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so base handling never sees it and the screen
			// does not close on back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
