/*
 * First registration step: the user enters a phone number and an SMS code. A RegistPhoneWatcher is
 * attached to the phone field. The voice_code link requests a code with channel "WZ" and
 * voice_code1 with channel "YY", both through sendSmsCode and RegistCodeListener. The next button
 * posts the phone and code with RegistResponseListener, and goToStep2 saves the returned user id
 * and token before opening RegistStep2Activity with the LoginBean. Requests carry the class-name
 * tag, so onDestroy can cancel them.
 */
package com.ralvatro.dudu.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.balysv.materialripple.MaterialRippleLayout;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.countdown.CodeCountDownTimer;
import com.ralvatro.dudu.utils.ToastUtils;

import java.util.HashMap;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button nextButton;
    private TextView titleView;
    private RequestQueue requestQueue;
    private String tag = RegistActivity.class.getSimpleName();
    MaterialRippleLayout rippleLayout;
    TextView voiceCodeView;
    /**
     * This flag is package-visible and is not written in this class; sendSmsCode refuses to send
     * while it is false.
     */
    boolean phoneValid = false;
    /**
     * This field is package-visible and is not assigned in this class.
     */
    CodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        requestQueue = RequestQueueHolder.getRequestQueue(this);
        initTitleBar();
        rippleLayout = findTypedView(R.id.ripple_layout);
        phoneEdit = findTypedView(R.id.phone);
        codeEdit = findTypedView(R.id.code);
        voiceCodeView = findTypedView(R.id.voice_code);
        nextButton = findTypedView(R.id.button);
        // voice_code1 gets its listener here, because bindClickListeners covers only the next
        // button and voice_code.
        findViewById(R.id.voice_code1).setOnClickListener(this);

        phoneEdit.addTextChangedListener(new RegistPhoneWatcher(this));
        bindClickListeners();
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
    }

    private void initTitleBar() {
        findTypedView(R.id.back).setOnClickListener(this);
        titleView = findTypedView(R.id.title);
        titleView.setText(R.string.regist_title);
    }

    @Override
    protected void onDestroy() {
        RequestQueue queue = RequestQueueHolder.getRequestQueue(this);
        // Cancels this screen's pending register and SMS requests, so their listeners are not
        // invoked after destruction.
        queue.cancelAll(tag);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.button:
                register();
                break;
            case R.id.voice_code:
                // The emptiness check trims whitespace; number validity is then checked inside
                // sendSmsCode.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("请输入手机号！");
                } else {
                    sendSmsCode("WZ");
                }
                break;
            case R.id.voice_code1:
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("请输入手机号！");
                } else {
                    // voice_code1 checks validity itself before setting its own dialog message and
                    // showing the dialog.
                    if (!phoneValid) {
                        ToastUtils.show(this, R.string.hint_invalid_phone);
                    } else {
                        progressDialog.setMessage("正在请求语音验证码...");
                        progressDialog.show();
                        sendSmsCode("YY");
                    }
                }
                break;
        }
    }

    /**
     * Only emptiness is checked here, not phoneValid, and the phone is sent untrimmed. A non-empty
     * code is required too. Type "01" goes out in both the register and the SMS requests.
     */
    private void register() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, R.string.hint_invalid_phone);
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, R.string.codeisempty);
            return;
        }
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "01");
        params.put("code", code);
        progressDialog.show();
        httpClient.postJson(tag, "https://service.example//reg/", params,
                new RegistResponseListener(this));
    }

    /**
     * The id and token are saved first, and step 2 uses the session id in preference to the "data"
     * extra. finish removes this step from the back stack.
     */
    final void goToStep2(LoginBean loginBean) {
        UserSession.saveUserId(loginBean.getUserId());
        UserSession.saveToken(loginBean.getTokenCode());
        Intent intent = new Intent(this, RegistStep2Activity.class);
        intent.putExtra("data", loginBean);
        startActivity(intent);
        finish();
    }

    /**
     * channelType is passed to the server unchanged, as "WZ" or "YY" from onClick.
     */
    private void sendSmsCode(String channelType) {
        if (!phoneValid) {
            ToastUtils.show(this, R.string.hint_invalid_phone);
        } else {
            progressDialog.setMessage(getResources().getString(
                    R.string.activity_login_getsms));
            progressDialog.show();
            HashMap<String, Object> params = new HashMap<>();
            String phone = phoneEdit.getText().toString();
            params.put("phone", phone);
            params.put("type", "01");
            params.put("channelType", channelType);
            httpClient.postJson(tag, "https://service.example//sendsms/", params, new RegistCodeListener(this));
        }
    }
}
