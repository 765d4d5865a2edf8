/*
 * Handles the reply to a gender change. When the response validates, UserSession takes the gender
 * the activity sent. The dialog is dismissed on every path, and the activity stays open.
 */
package com.ralvatro.dudu.activity.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.EditGenderResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SetGenderCallback implements JsonCallback {

	final SetGenderActivity activity;

	SetGenderCallback(SetGenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			String responseStr = response.getString("response");
			Gson gson = new Gson();
			DataBean dataBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, EditGenderResVO.class));
			if (ResponseValidator.isResponseOk(activity, dataBean)) {
				EditGenderResVO editGenderResVO = (EditGenderResVO) dataBean.getResult();
				// The stored value is activity.gender, the choice made on this screen, not a field
				// of the reply.
				UserSession.setGender(activity.gender);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		// On a network error the session keeps its old gender and no toast appears.
		activity.progressDialog.dismiss();
	}

}
