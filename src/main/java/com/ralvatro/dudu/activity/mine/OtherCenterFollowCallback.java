/*
 * Handles the reply to a follow or unfollow request on another user's page. When the response
 * validates, it flips the cached isAttention flag on activity.warCount between "0" and "1" and
 * relabels attentionButton to match. The flag is the one OtherCenterInfoCallback loaded, so that
 * load has to have run first.
 */
package com.ralvatro.dudu.activity.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.FollowResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OtherCenterFollowCallback implements JsonCallback {

	final OtherCenterActivity activity;

	OtherCenterFollowCallback(OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			String responseStr = response.getString("response");
			Gson gson = new Gson();
			DataBean dataBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, FollowResVO.class));
			if (ResponseValidator.isResponseOk(activity, dataBean)) {
				FollowResVO followResVO = (FollowResVO) dataBean.getResult();
				// The new state comes from the old flag, not from the reply: "0" becomes "1" and
				// the button shows "已关注", while any other value becomes "0" and the button label
				// is rebuilt with pronoun.
				if ("0".equals(activity.warCount.getIsAttention())) {
					activity.warCount.setIsAttention("1");
					activity.attentionButton.setText("已关注");
				} else {
					activity.warCount.setIsAttention("0");
					activity.attentionButton.setText("关注" + activity.pronoun);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		// On a network error the flag and the button stay as they were.
		activity.showToast("网络异常");
		activity.progressDialog.dismiss();
	}

}
