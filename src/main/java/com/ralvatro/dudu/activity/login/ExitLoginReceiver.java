package com.ralvatro.dudu.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the login screen when a sign-in finished elsewhere ("com.ralvatro.dudu.exitlogin").
 */
class ExitLoginReceiver extends BroadcastReceiver {
    final LoginActivity activity;
    ExitLoginReceiver(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
