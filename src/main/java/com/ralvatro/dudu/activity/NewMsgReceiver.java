package com.ralvatro.dudu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A push message arrived (PushMessageHandler): the unread count is asked for again.
 */
class NewMsgReceiver extends BroadcastReceiver {
    final MainActivity activity;
    NewMsgReceiver(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshUnreadCount();
    }
}
