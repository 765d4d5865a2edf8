/*
 * Logs a user in with a phone number and a one-time code. The phoneValid flag gates every server
 * action: requesting a text code, requesting a voice code and logging in all show the policy alert
 * while it is false. Code requests post the phone, type "02" and a channel type; login posts the
 * phone, the same type and the entered code. Reply listeners that receive this activity handle the
 * results.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.countdown.CodeCountDownTimer;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ToastUtils;

import java.util.HashMap;

/**
 * 手机快速登录界面
 */
public class LoginByPhoneActivity extends BaseActivity implements OnClickListener {
	/**
	 * Starts false, and no code in this class sets it. Its package visibility lets other classes
	 * in the package change it; until they do, every send and login action is blocked.
	 */
	boolean phoneValid = false;

	private TextView titleText;
	MaterialRippleLayout rippleLayout;
	EditText phoneInput;
	ImageView clearPhoneButton;
	private EditText codeInput;
	private TextView sendCodeButton;
	private TextView loginButton;

	CodeCountDownTimer codeTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_by_phone);

		titleText = (TextView) findViewById(R.id.text_toolbar);
		titleText.setText("登录");

		rippleLayout = findTypedView(R.id.ripple_policy);

		findViewById(R.id.btn_toolbar_right).setOnClickListener(this);

		phoneInput = (EditText) findViewById(R.id.edit_phone);
		clearPhoneButton = (ImageView) findViewById(R.id.img_clear_phone);
		codeInput = (EditText) findViewById(R.id.edit_code);
		sendCodeButton = (TextView) findViewById(R.id.btn_code);

		loginButton = (TextView) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		codeTimer = new CodeCountDownTimer(this, sendCodeButton);
		findViewById(R.id.btn_voice).setOnClickListener(this);
		phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(this));
		clearPhoneButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_toolbar_right:
				finish();
				break;
			case R.id.btn_login:
				login();
				break;
			case R.id.btn_voice:
				// The voice branch checks for an empty phone field first and then the flag, while
				// the text-code branch below checks only the flag.
				if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
					showToast("请输入手机号！");
				} else {
					if (!phoneValid) {
						ToastUtils.showToast(this, R.string.policy_alert);
					} else {
						progressDialog.setMessage("正在请求语音验证码...");
						progressDialog.show();
						// "YY" is the channel type sent for a voice code and "WZ" the one sent for
						// a text code.
						sendSmsCode("YY");
					}
				}
				break;
			case R.id.btn_code:
				if (!phoneValid) {
					ToastUtils.showToast(this, R.string.policy_alert);
				} else {
					sendSmsCode("WZ");
				}
				break;
			case R.id.img_clear_phone:
				phoneInput.setText("");
				break;
		}
	}

	private void login() {
		if (!phoneValid) {
			ToastUtils.showToast(this, R.string.policy_alert);
			return;
		}

		String smsCode = codeInput.getText().toString();

		// Only emptiness is checked here; the code is sent exactly as typed, without trimming.
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtils.showToast(this, R.string.activity_login_invalid_code);
			return;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", phoneInput.getText().toString());
		params.put("type", "02");
		params.put("code", smsCode);
		// A new client is created per call, and the request is tagged with the class name so
		// onDestroy can cancel it by that tag.
		HttpRequestClient httpClient = new HttpRequestClient();
		httpClient.postJson("LoginByPhoneActivity", "https://api.example//login/", params, new LoginResponseListener(this));
	}

	private void sendSmsCode(String channelType) {
		progressDialog.setMessage(getResources().getString(R.string.activity_login_getsms));
		progressDialog.show();
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", phoneInput.getText().toString());
		params.put("type", "02");
		params.put("channelType", channelType);
		HttpRequestClient httpClient = new HttpRequestClient();
		httpClient.postJson("LoginByPhoneActivity", "https://api.example//sendsms/", params, new LoginCodeResponseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestQueueHolder.getRequestQueue(this).cancelAll("LoginByPhoneActivity");
	}
}
