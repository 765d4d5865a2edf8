/*
 * Runs on the Looper thread that created it, once ThumbnailLoader posts the compressed thumbnail
 * bytes in msg.obj. It builds a WeChat web page message from the stored link, title, description
 * and thumbnail, then sends it through the owner's API client. toSession sends it to the chat
 * scene; otherwise it goes to the timeline.
 */
package com.ralvatro.dudu.utils;

import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WebpageMessageHandler extends Handler{

    private WeChatShare owner;

    final String url;
    final String title;
    final boolean toSession;
    final String description;

    WebpageMessageHandler(WeChatShare owner,String url,final String title,
                          final String description, boolean toSession){
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.description = description;
        this.toSession = toSession;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = title;
        mediaMessage.description = description;
        // msg.obj must be a byte array; ThumbnailLoader, the only sender shown, supplies one.
        mediaMessage.thumbData = ((byte[]) msg.obj);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = owner.buildTransaction("webpage");
        req.message = mediaMessage;
        if (toSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // For the timeline, the description replaces the title as the message's title.
            mediaMessage.title = description;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        owner.api.sendReq(req);
    }
}
