/*
 * Handles the server reply to a login request for LoginActivity and picks the next screen. The
 * string under "response" is parsed by Gson into a DataBean wrapping a LoginBean, and
 * ResponseValidator checks it. A profile missing its avatar, nickname or gender stores only the
 * user id and token, then opens the second registration step. A complete profile is stored whole
 * with UserSession.saveUser, then the main screen opens.
 */
package com.ralvatro.dudu.activity.login;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

class LoginResponseListener implements JsonCallback {
    final LoginActivity activity;

    LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // The payload arrives as a JSON string under "response" and is parsed a second time by
            // Gson. A missing key throws JSONException, which is printed, and the callback ends
            // without navigating.
            String result = response.getString("response");
            Gson gson = new Gson();

            // Java erases the type argument of DataBean<LoginBean>, so the parameterized type is
            // built at runtime for Gson to read the result as a LoginBean.
            Type type = TypeUtils.newParameterizedType(DataBean.class, LoginBean.class);
            DataBean<LoginBean> dataBean = gson.fromJson(result, type);
            if (ResponseValidator.isResponseOk(activity, dataBean)) {
                LoginBean data = dataBean.getResult();
                String avatar = data.getIcon();
                String nickName = data.getNickName();
                String gender = data.getGender();
                // One empty field is enough: an avatar and nickname with an empty gender still
                // leads to step 2. TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(gender)) {
                    //跳转补充资料页面
                    UserSession.saveUserId(data.getUserId());
                    UserSession.saveToken(data.getTokenCode());
                    activity.goToRegistStep2();
                } else {
                    //跳转主页面
                    UserSession.saveUser(data);
                    activity.goToMain();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
