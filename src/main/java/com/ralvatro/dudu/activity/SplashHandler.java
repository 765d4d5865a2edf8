package com.ralvatro.dudu.activity;

import android.os.Handler;

/**
 * Main-thread handler of the splash screen; it only runs the delayed OpenNextScreenTask.
 */
class SplashHandler extends Handler {
    final SplashActivity activity;
    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
