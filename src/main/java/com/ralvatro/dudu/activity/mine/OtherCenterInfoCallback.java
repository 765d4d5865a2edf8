/*
 * Fills another user's profile screen from a user-info reply. It parses the "response" string into
 * a GetUserWarCountResVO and stores it as activity.warCount, which later callbacks such as the
 * follow toggle read. It then sets the gender icon and pronoun, starts the avatar and header image
 * loads, and writes all counts and titles. The refresh flag records whether a pull-down started
 * the request, and that decides how loading is ended.
 */
package com.ralvatro.dudu.activity.mine;

import android.graphics.drawable.Drawable;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.mine.GetUserWarCountResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OtherCenterInfoCallback implements JsonCallback {

	final OtherCenterActivity activity;
	/**
	 * When true, success ends the pull with onRefreshComplete and leaves progressDialog open; when
	 * false, success dismisses the dialog instead.
	 */
	final boolean refresh;

	OtherCenterInfoCallback(OtherCenterActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			String responseStr = response.getString("response");
			Gson gson = new Gson();
			DataBean dataBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, GetUserWarCountResVO.class));
			if (ResponseValidator.isResponseOk(activity, dataBean)) {
				// Stored even when null, replacing any earlier value.
				activity.warCount = (GetUserWarCountResVO) dataBean.getResult();
				if (activity.warCount != null) {
					// Gender "0" picks the female icon and sets pronoun to "她". Any other value
					// picks the male icon and leaves pronoun at its earlier value, so every label
					// built from pronoun below uses that value.
					if ("0".equals(activity.warCount.getGender())) {
						Drawable drawable = activity.getResources().getDrawable(R.mipmap.other_gender_female);
						// setCompoundDrawables draws nothing without bounds, so the bounds are set
						// to the drawable's own minimum size.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						activity.nickNameText.setCompoundDrawables(null, null, drawable, null);
						activity.pronoun = "她";
					} else {
						Drawable drawable = activity.getResources().getDrawable(R.mipmap.other_gender_male);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						activity.nickNameText.setCompoundDrawables(null, null, drawable, null);
					}
					// The same icon URL loads into both avatarImage and headerBackground, and the second
					// listener blurs what headerBackground shows.
					ImageLoader.getInstance().displayImage(activity.warCount.getIcon(), activity.avatarImage, new OtherCenterAvatarImageListener(this));
					ImageLoader.getInstance().displayImage(activity.warCount.getIcon(), activity.headerBackground, new OtherCenterBackgroundImageListener(this));
					// Every title and button label from here down joins pronoun with fixed text,
					// so all of them follow the gender branch above.
					activity.titleView.setText(activity.pronoun + "的");
					activity.nickNameText.setText(activity.warCount.getNickName());
					activity.followCountText.setText("关注：" + activity.warCount.getAttentionUsersCount() + "人");
					activity.fansCountText.setText("粉丝：" + activity.warCount.getFansCount() + "人");
					if ("0".equals(activity.warCount.getIsAttention())) {
						activity.attentionButton.setText("关注" + activity.pronoun);
					} else {
						activity.attentionButton.setText("已关注");
					}
					activity.chatButton.setText("和" + activity.pronoun + "聊天");
					activity.duYueTitle.setText(activity.pronoun + "的Du约");
					activity.battleTitle.setText(activity.pronoun + "的对战");
					activity.slaveTitle.setText(activity.pronoun + "的奴隶");
					activity.masterTitle.setText(activity.pronoun + "的主人");
					activity.duYueCountText.setText(activity.warCount.getBetCount());
					activity.battleCountText.setText(activity.warCount.getWarCount());
					activity.slaveCountText.setText(activity.warCount.getSlaveCount());
					activity.masterCountText.setText(activity.warCount.getOwnerCount());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (refresh) {
			activity.refreshLayout.onRefreshComplete();
		} else {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.showToast("网络异常");
		if (refresh) {
			activity.refreshLayout.onRefreshComplete();
		}
		// On error the dialog is dismissed in both modes, and a refresh also ends the pull.
		activity.progressDialog.dismiss();
	}

}
