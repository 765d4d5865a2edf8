/*
 * Wraps a WeChat API client and shares a web page in two steps. sendWebpage builds a
 * WebpageMessageHandler that holds the text fields, then starts a thread running ThumbnailLoader.
 * That thread's result message makes the handler send the request. The handler binds to the
 * calling thread's Looper, so sendWebpage must be called on a thread that has one.
 */
package com.ralvatro.dudu.utils;

import android.content.Context;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShare {

	IWXAPI api;

	public WeChatShare(Context context) {

		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",
				false);

	}

	public void sendWebpage(Context context, final String url,
			final String title, final String description, boolean toSession,
			final String imageUrl) {

		final Handler handler = new WebpageMessageHandler(this, url, title,
				description, toSession);
		Thread thread = new Thread(new ThumbnailLoader(this, imageUrl, handler));
		thread.start();

	}

	/**
	 * The transaction id is type followed by the current milliseconds; "webpage" at time 1000
	 * gives "webpage1000". A null type gives just the number.
	 */
	public String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
