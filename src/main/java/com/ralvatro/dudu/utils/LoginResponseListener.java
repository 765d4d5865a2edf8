/*
 * JsonCallback for PopupWindowManager that ends the manager's countdownTimer through onFinish when
 * the request fails or when ResponseValidator.isResponseOk rejects the reply.
 */
package com.ralvatro.dudu.utils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener
    implements JsonCallback {

    final PopupWindowManager manager;

    LoginResponseListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(VolleyError error) {
        manager.countdownTimer.onFinish();
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String response = json.getString("response");
            Gson gson = new Gson();
            DataBean dataBean = gson.fromJson(response, TypeUtils.newParameterizedType(DataBean.class, LoginBean.class));
            // An accepted reply leaves the timer untouched. A reply without a "response" key only
            // prints the JSONException and also leaves the timer untouched.
            if(!ResponseValidator.isResponseOk(manager.context, dataBean))
                manager.countdownTimer.onFinish();
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
