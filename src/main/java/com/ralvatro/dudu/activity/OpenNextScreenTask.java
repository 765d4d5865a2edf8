package com.ralvatro.dudu.activity;

import com.ralvatro.dudu.utils.PreferenceUtils;

/**
 * Runs when the splash time is up: the guide on the first run (guideSP/guideSP_first, cleared by
 * GuideActivity), else login when no user is saved, else the main screen.
 */
class OpenNextScreenTask implements Runnable {
    final SplashActivity activity;
    OpenNextScreenTask(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (PreferenceUtils.getBooleanPreference(activity, "guideSP", "guideSP_first", true)) {
            activity.openGuide();
        } else if (!activity.hasUserInfo()) {
            activity.openLogin();
        } else {
            activity.openMain();
        }
    }
}
