/*
 * Process-wide singleton that sends a bet invitation by SMS, WeChat chat, WeChat timeline, QQ or
 * Qzone. init must run first, because it stores the activity and creates the WeChat helper and
 * Tencent client, and the share methods use these without null checks. Each share saves its inputs
 * and a shareType into the singleton, so the shareSaved and sendSaved methods can repeat it. The
 * QQ, Qzone and WeChat methods share one set of title, image, description and link fields, so a
 * replay uses whichever of those ran last. The hosting activity must forward onActivityResult so
 * QQ results reach QqShareListener.
 */
package com.ralvatro.dudu.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.ralvatro.dudu.net.HttpRequestClient;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareHelper {

	static ShareHelper instance;

	/**
	 * Does nothing until init has created the Tencent client. handleResultData passes the returned
	 * data on to qqListener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != qqTencent) {
			Tencent.handleResultData(data, qqListener);
			qqTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	/**
	 * Stores 0 as shareType and passes type on as the channel that the callback shares to.
	 */
	public void shareBet( int type,String betId) {
		requestShareContent(0,type,betId);
	}
	
	/**
	 * betId is written to the singleton before the request is sent, because the callback builds
	 * the share link from the singleton's betId when the reply arrives. The callback receives
	 * type, not shareType, as its channel selector.
	 */
	public void requestShareContent(int shareType,int type,String betId) {
		getInstance().betId = betId;
		getInstance().shareType = shareType;
		HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("betId", betId);
		new HttpRequestClient().postJson("ShareUtils", "http://api.host.example//wechatShareContent/", params,
				new ShareContentCallback(this,type));
	}

	public String betId;
	Activity activity;
	private IWXAPI wxApi;
	WeChatShare wxHelper;
	private Tencent qqTencent;
	private QqShareListener qqListener;

	/**
	 * The activity is written to the singleton, but the WeChat helper, Tencent client and listener
	 * go to this instance. The two match only when init is called on getInstance().
	 */
	public void init(Activity activity) {
		getInstance().activity = activity;
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID",
				false);
		wxHelper = new WeChatShare(activity);
		qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				activity.getApplicationContext());
		qqListener = new QqShareListener(this);
	}

	public String remark;
	public int shareType;
	/**
	 * Saves the remark so sendSavedSmsText can rebuild the text. The link ends with the betId
	 * stored by the last requestShareContent call, or with "null" if none has run.
	 */
	public void shareBySms(Activity activity, String remark) {
		getInstance().remark = remark;
		sendSms(activity,"我在这里跟您打个Du，Du注:" + getInstance().remark
				+ ",你敢约么？http://h5.host.example/share/share.html?betId=" + getInstance().betId);
	}

	private String smsText;
	public void sendSms(Activity activity, String text) {
		sendSmsWithType(0,activity,text);
	}

	public void sendSavedSms(Activity activity) {
		sendSmsWithType(getInstance().shareType,activity,getInstance().smsText);
	}
	
	/**
	 * Saves the type and text for sendSavedSms, then opens the SMS app with the text filled in.
	 * Request code 1002 comes back through the activity's onActivityResult.
	 */
	public void sendSmsWithType(int shareType,Activity activity, String text) {
		getInstance().shareType = shareType;
		getInstance().smsText = text;

		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				smsToUri);
		intent.putExtra("sms_body", text);
		intent.setType("vnd.android-dir/mms-sms");
		activity.startActivityForResult(intent, 1002);
	}

	/**
	 * Rebuilds the text from the saved remark, so it picks up any betId stored since the first
	 * send.
	 */
	public void sendSavedSmsText(Activity activity) {
		shareBySms(activity,getInstance().remark);

	}

	private String shareTitle;
	private String shareImageUrl;
	private String shareDesc;
	private String shareTargetUrl;

	public void shareToQq(String title, String imageUrl, String desc,
			String targetUrl) {
		shareToQqWithType(0,title,imageUrl,desc,targetUrl);
	}

	public void shareToQqWithType(int shareType,String title, String imageUrl, String desc,
			String targetUrl) {
		// Saves first so shareSavedToQq can repeat this share. qqListener receives the SDK's
		// outcome.
		saveShareParams(shareType,title, imageUrl, desc, targetUrl);

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", desc);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		params.putString("appName","打嘟嘟");
		qqTencent.shareToQQ(activity, params, qqListener);
	}

	public void shareSavedToQq() {
		shareToQqWithType(getInstance().shareType, getInstance().shareTitle, getInstance().shareImageUrl, getInstance().shareDesc, getInstance().shareTargetUrl);
	}
	
	public void shareToWeChatSession(String title, String imageUrl,
			String desc, String targetUrl) {
		shareToWeChatSessionWithType(0,  title,  imageUrl,  desc,  targetUrl);
	}

	public void shareToWeChatSessionWithType(int shareType,String title, String imageUrl,
			String desc, String targetUrl) {
		saveShareParams(shareType,title, imageUrl, desc, targetUrl);

		// true selects the chat scene in WeChatShare; the timeline method passes false.
		wxHelper.sendWebpage(activity, targetUrl, title, desc, true, imageUrl);

	}

	public void shareSavedToWeChatSession() {
		shareToWeChatSessionWithType(getInstance().shareType,getInstance().shareTitle, getInstance().shareImageUrl,
				getInstance().shareDesc, getInstance().shareTargetUrl);

	}
	
	public void shareToWeChatTimeline(String title, String imageUrl,
			String desc, String targetUrl) {
		shareToWeChatTimelineWithType(0,  title,  imageUrl,  desc,  targetUrl);
	}

	public void shareToWeChatTimelineWithType(int shareType,String title, String imageUrl,
			String desc, String targetUrl) {
		saveShareParams(shareType,title, imageUrl, desc, targetUrl);

		wxHelper.sendWebpage(activity, targetUrl, title, desc, false, imageUrl);
	}

	public void shareSavedToWeChatTimeline() {
		shareToWeChatTimelineWithType(getInstance().shareType,getInstance().shareTitle, getInstance().shareImageUrl,
				getInstance().shareDesc, getInstance().shareTargetUrl);
	}
	
	public void shareToQzone(String title, String imageUrl, String desc,
			String targetUrl) {
		shareToQzoneWithType(0,  title,  imageUrl,  desc,  targetUrl);
	}

	public void shareToQzoneWithType(int shareType,String title, String imageUrl, String desc,
			String targetUrl) {
		saveShareParams(shareType,title, imageUrl, desc,targetUrl);

		Bundle params = new Bundle();
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", desc);
		params.putString("targetUrl", targetUrl);
		// Qzone takes the image as a list under the same key that QQ uses for a single URL string.
		params.putStringArrayList("imageUrl", imageUrls);
		qqTencent.shareToQzone(activity, params, qqListener);

	}

	public void shareSavedToQzone() {
		shareToQzoneWithType(getInstance().shareType,getInstance().shareTitle, getInstance().shareImageUrl,
				getInstance().shareDesc, getInstance().shareTargetUrl);
	}

	/**
	 * Writes to the singleton rather than to this instance, so the saved-share methods find the
	 * values whichever instance made the share.
	 */
	private void saveShareParams(int shareType,String title, String imageUrl, String desc,
			String targetUrl) {
		getInstance().shareType = shareType;
		getInstance().shareTitle = title;
		getInstance().shareImageUrl = imageUrl;
		getInstance().shareDesc = desc;
		getInstance().shareTargetUrl = targetUrl;
	}
}
