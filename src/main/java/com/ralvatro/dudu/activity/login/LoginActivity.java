/*
 * Entry screen for signing in, with buttons for QQ login, WeChat login, registration and
 * phone-number login. On creation it goes full screen, registers an ExitLoginReceiver for the
 * "com.ralvatro.dudu.exitlogin" broadcast that the phone login flow sends, and creates the WeChat
 * and QQ API objects. QQ results reach the QqLoginListener created in loginWithQQ through
 * onActivityResult, and qqLogin posts an access token and open id to the server. popCallback and
 * the goTo methods move on to the main screen or to profile completion. onDestroy unregisters the
 * receiver and cancels requests tagged with the class name.
 */
package com.ralvatro.dudu.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.volley.RequestQueue;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.home.LoginByPhoneActivity;
import com.ralvatro.dudu.global.PopCallback;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.StatusBarUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PopCallback {

    private PopupWindow popupWindow;
    private ExitLoginReceiver exitLoginReceiver;
    private LinearLayout buttonLayout;
    private String tag = LoginActivity.class.getSimpleName();
    private IWXAPI wxApi;

    private Tencent tencent;
    /**
     * Records which third-party login was started; loginWithQQ sets it to qqType.
     */
    private int loginType = 0;
    private int weChatType = 2;
    private int qqType = 3;
    private QqLoginListener qqUiListener;
    String pendingOpenId = null;
    String pendingAccessToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setTintStatusBar(false);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setStatusBarColor(this, 0,
                R.color.login_bg);
        exitLoginReceiver = new ExitLoginReceiver(this);
        // The receiver lives from here until onDestroy, which must unregister it.
        registerReceiver(exitLoginReceiver, new IntentFilter("com.ralvatro.dudu.exitlogin"));

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        initViews();
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset below keep unregisterReceiver from running on a receiver
        // that is no longer set.
        if (exitLoginReceiver != null) {
            unregisterReceiver(exitLoginReceiver);
        }
        exitLoginReceiver = null;
        // Requests posted with this tag, such as the qqLogin request, are dropped from the shared
        // Volley queue, so their responses are not delivered after the activity is gone.
        RequestQueue queue = RequestQueueHolder.getRequestQueue(this);
        queue.cancelAll(tag);
        super.onDestroy();
    }

    private void initViews() {
        buttonLayout = findTypedView(R.id.button_layout);
        findTypedView(R.id.btn_qq).setOnClickListener(this);
        findTypedView(R.id.btn_wechat).setOnClickListener(this);
        findTypedView(R.id.btn_register).setOnClickListener(this);
        findTypedView(R.id.btn_login).setOnClickListener(this);
    }

    private void loginWithQQ() {
        loginType = qqType;
        // The instance is recreated if it is missing, so the login call always has one.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    getApplicationContext());
        }
        // A new listener is made for each attempt and kept in the field, because onActivityResult
        // passes it to Tencent.handleResultData when the QQ result returns.
        this.qqUiListener = new QqLoginListener(this);
        tencent.login(this, "all", qqUiListener);
    }

    private void loginWithWeChat() {
        if (wxApi == null)
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // WeChat authorization needs the installed client; without it, only a toast is shown and
        // no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            showToast("您没有安装微信客户端");
        } else {
            // The app is registered with the WeChat API before the auth request. The request asks
            // for the snsapi_userinfo scope and carries a fixed state string, which the WeChat SDK
            // returns with its reply.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "carjob_wx_login";
            wxApi.sendReq(req);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_qq:
                this.loginWithQQ();
                break;
            case R.id.btn_register:
                this.goToRegist();
                break;
            case R.id.btn_wechat:
                loginWithWeChat();
                break;
            case R.id.btn_login:
                intent = new Intent(this, LoginByPhoneActivity.class);
                startActivity(intent);
                // The phone-login screen slides in from the right.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    public void popCallback(Object result) {
        // Only the two strings login_success and login_updata_data lead anywhere; any other result
        // is ignored.
        if (result.toString().equals("login_success")) {
            this.goToMain();
        } else if (result.toString().equals("login_updata_data")) {
            this.goToRegistStep2();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login runs in another activity, so its result arrives here and must be forwarded for
        // the QQ SDK to reach qqUiListener.
        if (tencent != null) {
            Tencent.handleResultData(data, qqUiListener);
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void goToMain() {
        // The popup is dismissed only if one was set, so the window does not outlive this
        // finishing activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToRegist() {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
    }

    final void goToRegistStep2() {
        Intent intent = new Intent(this, RegistStep2Activity.class);
        startActivity(intent);
    }

    final void qqLogin(String accessToken, String openId) {
        // The QQ token and open id are sent as the request body, and the reply goes to this
        // package's LoginResponseListener, which is bound to this activity.
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("openId", openId);

        HttpRequestClient httpClient = new HttpRequestClient();
        httpClient.postJson(this.tag, "http://service.example//qqLogin/", params,
                new LoginResponseListener(this));
    }
}
