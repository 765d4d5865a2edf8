/*
 * Handles the server reply to ShareHelper.requestShareContent. The "response" field holds a JSON
 * string that Gson parses into a DataBean wrapping a WechatShareContentResVO. On the success
 * status, the stored shareType picks WeChat chat, WeChat timeline, QQ or Qzone. Every channel gets
 * the same title, image, description and link, and the link ends with the singleton's betId. Any
 * other status shows the server's message as a toast.
 */
package com.ralvatro.dudu.utils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.WechatShareContentResVO;
import com.ralvatro.dudu.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShareContentCallback implements JsonCallback {

	private ShareHelper owner;
	/**
	 * Selects the channel: 1 is WeChat chat, 2 is WeChat timeline, 3 is QQ and 4 is Qzone. Any
	 * other value sends nothing.
	 */
	private int shareType;


	ShareContentCallback(ShareHelper owner,int shareType) {
		this.owner = owner;
		this.shareType = shareType;

	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			String jsonStr = response.getString("response");
			DataBean<WechatShareContentResVO> resultBean = new Gson().fromJson(
					jsonStr, TypeUtils.newParameterizedType(DataBean.class,
							WechatShareContentResVO.class));
			String flag = resultBean.getStatus();
			// Only this exact status string counts as success. A null status falls through to the
			// toast branch.
			if (null != flag && flag.equals("000000")) {
				if (shareType == 1) {
					// The title is the current user name in double quotes followed by a localized
					// string; a user named Li gives "Li" with the share text after it.
					ShareHelper.getInstance().shareToWeChatSession(
							"\"" + UserSession.getUserName() + "\"" + ShareHelper.getInstance().activity.getString(R.string.share_agree_text1),
							resultBean.getResult().getImgUrl(),
							resultBean.getResult().getDesc(),
							"http://h5.host.example/share/share.html?betId=" + ShareHelper.getInstance().betId);
				} else if (shareType == 2) {
					ShareHelper.getInstance().shareToWeChatTimeline(
							"\"" + UserSession.getUserName() + "\"" + ShareHelper.getInstance().activity.getString(R.string.share_agree_text1),
							resultBean.getResult().getImgUrl(),
							resultBean.getResult().getDesc(),
							"http://h5.host.example/share/share.html?betId=" + ShareHelper.getInstance().betId);
				} else if (shareType == 3) {
					ShareHelper.getInstance().shareToQq(
							"\"" + UserSession.getUserName() + "\"" + ShareHelper.getInstance().activity.getString(R.string.share_agree_text1),
							resultBean.getResult().getImgUrl(),
							resultBean.getResult().getDesc(),
							"http://h5.host.example/share/share.html?betId=" + ShareHelper.getInstance().betId);
				} else if (shareType == 4) {
					ShareHelper.getInstance().shareToQzone(
							"\"" + UserSession.getUserName() + "\"" + ShareHelper.getInstance().activity.getString(R.string.share_agree_text1),
							resultBean.getResult().getImgUrl(),
							resultBean.getResult().getDesc(),
							"http://h5.host.example/share/share.html?betId=" + ShareHelper.getInstance().betId);
				}else if (shareType == 5) {

				}
			} else {
				// The toast uses owner.activity, while the share calls use the singleton's
				// activity.
				ToastUtils.show(owner.activity,
						resultBean.getMessage());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(VolleyError error) {
		// Every network failure shows the same fixed toast text, whatever the VolleyError says.
		ToastUtils2.show(ShareHelper.getInstance().activity, "网络异常");
	}
}
