/*
 * Handles incoming push messages by sending an app-local broadcast with action
 * com.ralvatro.dudu.newmsg, before the library's default handling runs; building notifications is
 * left to the superclass unchanged.
 */
package com.ralvatro.dudu.application;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.a.a_2;

class PushMessageHandler extends UmengMessageHandler {

        final MyApp app;

        PushMessageHandler(MyApp app) {
            this.app = app;
        }

        @Override
        public Notification getNotification(Context context, a_2 msg) {
            return super.getNotification(context, msg);
        }

        @Override
        public void handleMessage(Context context, a_2 msg) {
            // Only the action is set, so receivers learn that a message arrived but not what it
            // contains.
            Intent intent = new Intent("com.ralvatro.dudu.newmsg");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            super.handleMessage(context, msg);
        }
    }
