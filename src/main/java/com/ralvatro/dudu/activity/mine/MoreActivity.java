/*
 * A settings screen: initViews makes this activity the click listener for each row of
 * activity_more, and onClick dispatches on the view id. The rows close the screen, open the user
 * agreement page or feedback, copy a group number, start an update check, or ask before logging
 * out. Logout runs only from the confirming dialog button, which ends the session in UserSession,
 * broadcasts an exit action and opens the login screen.
 */
package com.ralvatro.dudu.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.WebViewActivity;
import com.ralvatro.dudu.activity.login.LoginActivity;
import com.ralvatro.dudu.net.ApkUpdater;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.PackageInfoUtils;
import com.ralvatro.dudu.utils.ToastUtils2;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private Button logoutButton;
	private RelativeLayout qqGroupLayout;
	private RelativeLayout feedbackLayout;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initViews();
	}

	/**
	 * Must run after setContentView, since every lookup here reads the activity_more layout; a
	 * missing id would make the cast or setOnClickListener fail on null.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("更多");
		findViewById(R.id.back_btn).setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.more_logout);
		logoutButton.setOnClickListener(this);
		qqGroupLayout = (RelativeLayout) findViewById(R.id.more_qq_group);
		qqGroupLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) findViewById(R.id.more_feedback);
		feedbackLayout.setOnClickListener(this);
		findViewById(R.id.more_update).setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.more_version);
		versionText.setText("V" + PackageInfoUtils.getAppVersion(this).getPackageName());
		findViewById(R.id.user_agreement).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case matches an id wired in initViews; any other id falls through and does nothing.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.user_agreement:
			intent = new Intent(this, WebViewActivity.class);
			// Passes the page title under key_ and the address under key_url to WebViewActivity.
			intent.putExtra("key_", "用户协议");
			intent.putExtra("key_url", "http://h5.service.example/share/argeement.html");
			startActivity(intent);
			break;
		case R.id.more_qq_group:
			// Copies the fixed group number to the clipboard, then confirms with a toast.
			ToastUtils2.copyToClipboard("123456789", this);
			showToast("已复制到剪切板");
			break;
		case R.id.more_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.more_update:
			new ApkUpdater(this,
					RequestQueueHolder.getRequestQueue(this), true);
			break;
		case R.id.more_logout:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("是否退出");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clears the session before broadcasting the exit action and opening
					// LoginActivity, so anything that reacts to the broadcast, and the login
					// screen, see a logged-out user.
					UserSession.logout();
					sendBroadcast(new Intent("com.ralvatro.dudu.exit"));
					// Logs the user id as UserSession reports it once the session has been
					// cleared.
					LogUtils.logDebug("USERID", UserSession.getUserId());
					Intent intent = new Intent(MoreActivity.this, LoginActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog dialog = builder.create();
			// With outside touches and back presses both disabled, the dialog closes only through
			// its two buttons.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}
}
