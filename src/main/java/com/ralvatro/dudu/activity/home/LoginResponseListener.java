/*
 * Handles the login reply for LoginByPhoneActivity. It parses the "response" string into a
 * DataBean of LoginBean and, if ResponseValidator accepts it, checks whether the profile has an
 * icon, a nickname and a gender. An incomplete profile saves only the user id and token and goes
 * to RegistStep2Activity; a complete one is saved whole with UserSession.saveLogin and goes to
 * MainActivity. Both paths broadcast the exit-login action, forward any notification bundle and
 * finish the activity. A rejected reply ends the countdown started by LoginCodeResponseListener.
 */
package com.ralvatro.dudu.activity.home;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.MainActivity;
import com.ralvatro.dudu.activity.login.RegistStep2Activity;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

class LoginResponseListener implements JsonCallback {
    final LoginByPhoneActivity activity;

    LoginResponseListener(LoginByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        try {
            String response = responseJson.getString("response");
            Type type = TypeUtils.newParameterizedType(DataBean.class,
                    LoginBean.class);
            DataBean<LoginBean> bean = new Gson().fromJson(response, type);
            if (ResponseValidator.isResponseOk(activity, bean)) {
                LoginBean loginBean = bean.getResult();
                String icon = loginBean.getIcon();
                String nickName = loginBean.getNickName();
                String gender = loginBean.getGender();
                // If any one of the three fields is empty or null, the user is sent to profile
                // completion. For example, an icon and a nickname with an empty gender still count
                // as incomplete.
                if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(gender)) {
                    // The id and token are saved before the next screen opens, so
                    // RegistStep2Activity finds a user id in UserSession and prefers it over its
                    // intent extra when submitting.
                    UserSession.saveUserId(loginBean.getUserId());
                    UserSession.saveToken(loginBean.getTokenCode());
                    // LoginActivity registers an ExitLoginReceiver for this same action string.
                    activity.sendBroadcast(new Intent("com.ralvatro.dudu.exitlogin"));
                    Intent intent = new Intent(activity, RegistStep2Activity.class);
                    // The bundle is copied only when the intent that started this screen carries
                    // one, so it reaches whichever screen comes next.
                    if(activity.getIntent().getBundleExtra("action_notification_intent")!=null){
                        intent.putExtra("action_notification_intent",activity.getIntent().getBundleExtra("action_notification_intent"));
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                    UserSession.saveLogin(loginBean);
                    activity.sendBroadcast(new Intent("com.ralvatro.dudu.exitlogin"));
                    Intent intent = new Intent(activity, MainActivity.class);
                    if(activity.getIntent().getBundleExtra("action_notification_intent")!=null){
                        intent.putExtra("action_notification_intent",activity.getIntent().getBundleExtra("action_notification_intent"));
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                // onFinish is called on the timer created when the code was sent.
                activity.codeTimer.onFinish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
