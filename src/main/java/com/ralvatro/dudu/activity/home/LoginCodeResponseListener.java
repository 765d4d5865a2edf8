/*
 * Handles the reply to the SMS login-code request from LoginByPhoneActivity. It closes the
 * progress dialog, parses the "response" string into a DataBean of LoginBean, and checks it with
 * ResponseValidator. An accepted reply toasts that the code was sent and starts the countdown
 * timer kept on the activity. A rejected reply toasts a failure message, and a network error only
 * closes the dialog.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.countdown.CodeCountDownTimer;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

class LoginCodeResponseListener implements JsonCallback {
    final LoginByPhoneActivity activity;

    LoginCodeResponseListener(LoginByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        try {
            // The dialog is dismissed before parsing, so every success path closes it; the catch
            // branch dismisses it for the JSONException path too.
            activity.progressDialog.dismiss();
            String response = responseJson.getString("response");
            Type type = TypeUtils.newParameterizedType(DataBean.class,
                    LoginBean.class);
            DataBean<LoginBean> bean = new Gson().fromJson(response, type);
            if (ResponseValidator.isResponseOk(activity, bean)) {
                activity.showToast(activity.getResources().getString(
                        R.string.sms_code_sent));
                // The timer is created once, bound to phoneInput and stored on the activity, so
                // each later successful request calls start on the same timer.
                // LoginResponseListener also reaches this field to end the countdown.
                if (activity.codeTimer == null) {
                    activity.codeTimer = new CodeCountDownTimer(activity,
                            activity.phoneInput);
                }
                activity.codeTimer.start();
            } else {
                activity.showToast(activity.getResources().getString(
                        R.string.sms_code_failed));
            }
        } catch (JSONException e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // No toast is shown for network failures; only the dialog is closed so the screen can be
        // used again.
        activity.progressDialog.dismiss();
    }
}
