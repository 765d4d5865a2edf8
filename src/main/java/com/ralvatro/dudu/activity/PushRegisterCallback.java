/*
 * Receives the push registration result and posts a PushRegisterRunnable to MainActivity's
 * handler, so the follow-up runs on the main thread.
 */
package com.ralvatro.dudu.activity;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final MainActivity activity;
    PushRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRegistered(final String registrationId) {
        activity.handler.post(new PushRegisterRunnable(this));
    }
}
