/*
 * Handles the server's reply to a WeChat login request. It parses the wrapped JSON into a
 * LoginBean, stores session data through UserSession, and sends the owning WXEntryActivity on to
 * either the second registration step or the main screen. If the network call fails, it shows a
 * toast and closes the activity.
 */
package com.ralvatro.dudu.wxapi;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements JsonCallback {
	final WXEntryActivity activity;

	LoginCallback(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Gson gson;
		try {
			// The payload arrives as a JSON string under the "response" key, so Gson parses it a
			// second time instead of it being read from the JSONObject.
			String responseJson = response.getString("response");
			// the response carries the session token, so its body is not logged
			LogUtils.logError("weixinaaa", "wechat login response received");
			gson = new Gson();
			// The parameterized type lets Gson build DataBean's result as a LoginBean rather than
			// as a generic map.
			DataBean<LoginBean> data = gson.fromJson(responseJson, TypeUtils
					.newParameterizedType(DataBean.class, LoginBean.class));
			if (ResponseValidator.isResponseOk(activity, data)) {
				LoginBean bean = data.getResult();
				String icon = bean.getIcon();
				String nickName = bean.getNickName();
				String gender = bean.getGender();
				// If the icon, nickname or gender is empty, only the user id and token are saved,
				// so the second registration step can complete the profile. A complete profile is
				// saved in full instead.
				if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(nickName)
						|| TextUtils.isEmpty(gender)) {
					// to regist step2 activity
					UserSession.saveUserId(bean.getUserId());
					UserSession.saveToken(bean.getTokenCode());
					activity.openRegistStep2();
				} else {
					UserSession.saveUserInfo(bean);
					// to mainactivity
					activity.openMainActivity();
				}
			} else {
				// the server's refusal shows in a dialog, with no spinner left over it
				activity.progressDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		LogUtils.logError("weixinaaa",error.getMessage());
		activity.showToast("网络异常");
		// Finishing the activity also dismisses the login dialog, because WXEntryActivity's
		// onDestroy does that.
		activity.finish();
	}
}
