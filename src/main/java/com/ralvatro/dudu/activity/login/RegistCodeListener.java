/*
 * Handles the reply to a verification code request from RegistActivity. A reply the validator
 * accepts shows a code-sent message and starts the activity's countdown timer on the voice code
 * view. Any other reply shows an error message. The success and error callbacks both dismiss the
 * activity's progress dialog.
 */
package com.ralvatro.dudu.activity.login;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.countdown.CodeCountDownTimer;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

class RegistCodeListener implements JsonCallback {
    final RegistActivity activity;

    RegistCodeListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String result = response.getString("response");
            Gson gson = new Gson();

            Type type = TypeUtils.newParameterizedType(DataBean.class, LoginBean.class);
            DataBean<LoginBean> dataBean = gson.fromJson(result, type);
            if (ResponseValidator.isResponseOk(activity, dataBean)) {
                activity.showToast(activity.getResources().getString(R.string.voice_code_sent));

                // The timer is created the first time and kept on the activity. Later requests
                // reuse that one CodeCountDownTimer rather than building a new one each time.
                if (activity.countDownTimer == null) {
                    activity.countDownTimer = new CodeCountDownTimer(activity, activity.voiceCodeView);
                }
                activity.countDownTimer.start();
            } else {
                activity.showToast(activity.getResources().getString(R.string.loading_category_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This sits outside the try block, so the dialog also closes when "response" is missing
        // and a JSONException is caught.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
