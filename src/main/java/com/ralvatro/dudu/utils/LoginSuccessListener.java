/*
 * Handles a login reply for PopupWindowManager. An accepted reply stores session data through
 * UserSession and reports one of two string events to the manager's resultCallback. A rejected
 * reply, a VolleyError or a missing "response" key produces no event.
 */
package com.ralvatro.dudu.utils;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.common.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessListener
    implements JsonCallback {

    final PopupWindowManager manager;

    LoginSuccessListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(VolleyError error) {}

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String response = json.getString("response");
            Gson gson = new Gson();
            // Passing DataBean<LoginBean> as the type makes Gson build the result as a LoginBean,
            // which is what lets the cast below hold.
            DataBean dataBean = gson.fromJson(response, TypeUtils.newParameterizedType(DataBean.class, LoginBean.class));
            if(ResponseValidator.isResponseOk(manager.context, dataBean))
            {
                LoginBean loginBean = (LoginBean)dataBean.getResult();
                String icon = loginBean.getIcon();
                String nickName = loginBean.getNickName();
                String gender = loginBean.getGender();
                // A profile with any empty field keeps only the user id and token and sends
                // "login_updata_data". A profile with icon, nickname and gender all present is
                // saved whole and sends "login_success".
                if(TextUtils.isEmpty(icon) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(gender))
                {
                    UserSession.saveUserId(loginBean.getUserId());
                    UserSession.saveTokenCode(loginBean.getTokenCode());
                    manager.resultCallback.popCallback("login_updata_data");
                } else
                {
                    UserSession.saveUser(loginBean);
                    manager.resultCallback.popCallback("login_success");
                }
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
