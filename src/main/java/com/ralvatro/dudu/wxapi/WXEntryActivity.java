/*
 * Receives WeChat's authorization result and turns it into an app login. onCreate and onNewIntent
 * pass the intent to the WeChat API, which calls back onReq or onResp. When authorization is
 * approved and no token is stored, the one-time code is posted to the server. LoginCallback
 * handles the reply and calls openMainActivity or openRegistStep2. If a token is already stored,
 * the invite screen opens instead. Denial, cancellation and unknown codes show a toast and finish.
 * The progress dialog shown in onCreate is dismissed in onDestroy.
 */
package com.ralvatro.dudu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.home.InviteSuccessActivity;
import com.ralvatro.dudu.activity.login.RegistStep2Activity;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.utils.LogUtils;

import java.util.HashMap;

public class WXEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {
	private static String tag = "WXEntryActivity";

	private IWXAPI wxApi;

	private BaseResp baseResp = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		// Dispatches the result carried by the launching intent to onReq or onResp on this
		// activity.
		wxApi.handleIntent(getIntent(), this);

		// The dialog stays up until onDestroy, or until LoginCallback shows the server's refusal;
		// every other branch of onResp ends in finish(), either here or through LoginCallback.
		progressDialog.setMessage("正在登录...");
		progressDialog.show();
		
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery, because a running instance
		// receives it here instead of being recreated.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	public void onReq(BaseReq req) {
		System.out.println(req);
	}

	/**
	 * 处理微信授权登录的回调结果
	 */
	public void onResp(BaseResp resp) {
		if (resp != null) {
			baseResp = resp;
		}
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this,
					getResources().getString(R.string.errcode_deny), Toast.LENGTH_LONG).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			getResources().getString(R.string.errcode_success);
			// A stored token means the user already has a session, so the code is not exchanged
			// and the invite screen opens.
			if (TextUtils.isEmpty(UserSession.getToken())) {
				// The cast treats the successful response as a SendAuth.Resp, whose code field
				// holds the authorization code sent to the server.
				requestWechatLogin(((SendAuth.Resp) resp).code);
			} else {
				startActivity(new Intent(this, InviteSuccessActivity.class));
				finish();
			}
			LogUtils.logInfo("lm_", "wxcode" + AppConfig.code);
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this,
					getResources().getString(R.string.errcode_cancel), Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		default:
			Toast.makeText(this,
					getResources().getString(R.string.errcode_unknown), Toast.LENGTH_LONG)
					.show();
			finish();
			break;
		}
	}

	/**
	 * Posts the code under the "code" key, tagged with this activity's tag. A new LoginCallback
	 * holding this activity receives the reply, so it can navigate or dismiss the dialog.
	 */
	private void requestWechatLogin(String code) {
		HashMap<String, Object> requestParams = new HashMap<>();
		requestParams.put("code", code);
		new HttpRequestClient().postJson(tag, "https://api.example//wechatLogin/", requestParams,
				new LoginCallback(this));
	}

	/**
	 * Called from LoginCallback. Finishing keeps this entry screen off the back stack once the
	 * main screen opens.
	 */
	final void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	final void openRegistStep2() {
		startActivity(new Intent(this, RegistStep2Activity.class));
		finish();
	}

	protected void onDestroy() {
		// Dismissing here covers every path that finishes the activity, so the dialog does not
		// outlive its window.
		progressDialog.dismiss();
		super.onDestroy();
	}

}
