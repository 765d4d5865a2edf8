/*
 * Handles the reply to an avatar change. When the response validates, the icon returned by the
 * server is saved into UserSession, and the progress dialog is dismissed on every path.
 */
package com.ralvatro.dudu.activity.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.EditIconResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoEditIconCallback implements JsonCallback {

	final PersonalInfoActivity activity;

	PersonalInfoEditIconCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			String responseStr = response.getString("response");
			Gson gson = new Gson();
			DataBean dataBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, EditIconResVO.class));
			if (ResponseValidator.isResponseOk(activity, dataBean)) {
				EditIconResVO editIconResVO = (EditIconResVO) dataBean.getResult();
				// The value comes from the reply, so the session holds the icon the server kept.
				UserSession.setIcon(editIconResVO.getIcon());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		// A network error shows no toast and leaves UserSession unchanged.
		activity.progressDialog.dismiss();
	}

}
