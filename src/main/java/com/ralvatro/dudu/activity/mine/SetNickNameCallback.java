/*
 * Handles the reply to a nickname change. When the response validates, the nickname returned by
 * the server goes into UserSession and the activity finishes; otherwise the screen stays open for
 * another try. The progress dialog is dismissed on every path.
 */
package com.ralvatro.dudu.activity.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.EditNickNameResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SetNickNameCallback implements JsonCallback {

	final SetNickNameActivity activity;

	SetNickNameCallback(SetNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			String responseStr = response.getString("response");
			Gson gson = new Gson();
			DataBean dataBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, EditNickNameResVO.class));
			if (ResponseValidator.isResponseOk(activity, dataBean)) {
				EditNickNameResVO editNickNameResVO = (EditNickNameResVO) dataBean.getResult();
				UserSession.setNickName(editNickNameResVO.getNickName());
				// finish runs before the dismiss below, so the dialog is still closed after the
				// activity starts finishing.
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		// A network failure only dismisses the dialog; no toast appears and the session is
		// unchanged.
		activity.progressDialog.dismiss();
	}

}
