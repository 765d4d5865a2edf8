/*
 * Handles the reply to sendInvitation. On a success status it opens InviteSuccessActivity, passing
 * the same bet id under the key this screen was started with, and then finishes the sharing
 * screen. Any other status only dismisses the dialog. A network error shows a toast and leaves the
 * screen open, so the invitation can be sent again.
 */
package com.ralvatro.dudu.activity.share;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.activity.home.InviteSuccessActivity;
import com.ralvatro.dudu.bean.BetUserInvitationResVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class InvitationResponseListener implements JsonCallback {
	final ShareToDuduFriendActivity activity;

	InvitationResponseListener(ShareToDuduFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			Gson gson = new Gson();
			String data = response.getString("response");
			LogUtils.logError("", data);

			DataBean<BetUserInvitationResVO> entity = gson.fromJson(data,
					TypeUtils.newParameterizedType(DataBean.class,
							BetUserInvitationResVO.class));
			if (entity.getStatus().equals("000000")) {
				BetUserInvitationResVO betUserInvitationResVO = entity
						.getResult();
				Intent intent=new Intent(activity, InviteSuccessActivity.class);
				intent.putExtra("key_bet_id", activity.betId);
				activity.startActivity(intent);
				// The overridden finish() also cancels every request still pending under this
				// screen's tag.
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(VolleyError error) {
		activity.showToast("网络异常");
		activity.progressDialog.dismiss();
	}
}
