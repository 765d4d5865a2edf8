package com.ralvatro.dudu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its activity when the app-wide "com.ralvatro.dudu.exit" action is broadcast.
 */
class ExitReceiver extends BroadcastReceiver {
    final BaseActivity activity;
    ExitReceiver(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
