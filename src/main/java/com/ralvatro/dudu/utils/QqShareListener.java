/*
 * Receives the outcome of QQ and Qzone shares made through ShareHelper. On completion it opens
 * InviteSuccessActivity from the activity stored in the ShareHelper singleton and then finishes
 * that activity. Errors and cancels are only logged. It reads the singleton rather than its owner
 * field; the two are the same object only when init was called on getInstance().
 */
package com.ralvatro.dudu.utils;

import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.ralvatro.dudu.activity.home.InviteSuccessActivity;

class QqShareListener implements IUiListener {

	private ShareHelper owner;

	QqShareListener(ShareHelper owner){
		this.owner = owner;
	}

	@Override
	public void onComplete(Object o) {
		LogUtils.logDebug("BaseIUiListener", "QQ_onComplete");
		Intent intent = new Intent(ShareHelper.getInstance().activity, InviteSuccessActivity.class);
		ShareHelper.getInstance().activity.startActivity(intent);
		ShareHelper.getInstance().activity.finish();
	}

	@Override
	public void onError(UiError uiError) {
		LogUtils.logError("BaseIUiListener", "onError:" + uiError.toString());
	}

	@Override
	public void onCancel() {
		LogUtils.logDebug("BaseIUiListener", "QQ_onCancel");
	}
}
