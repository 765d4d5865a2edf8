package com.ralvatro.dudu.activity;

import com.ralvatro.dudu.common.UserSession;

/**
 * Runs on the main thread once push registration is done, and binds the device to the user id
 * (alias type "user") again, now that it is registered.
 */
class PushRegisterRunnable implements Runnable {
    final PushRegisterCallback callback;
    PushRegisterRunnable(PushRegisterCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.activity.pushAgent.setExclusiveAlias(UserSession.getUserId(), "user");
    }
}
