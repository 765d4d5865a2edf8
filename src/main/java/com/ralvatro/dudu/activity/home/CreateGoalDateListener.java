/*
 * Receives the time picked in CreateGoalActivity's deadline dialog, measured against
 * System.currentTimeMillis. A time still in the future is stored in expireTime. It is then shown
 * in deadlineView through formatTime, and the dialog closes.
 */
package com.ralvatro.dudu.activity.home;

import android.app.Dialog;

import com.ralvatro.dudu.view.DialogTimeCallback;

class CreateGoalDateListener implements DialogTimeCallback {
    final CreateGoalActivity activity;

    CreateGoalDateListener(CreateGoalActivity createGoalActivity) {
        this.activity = createGoalActivity;
    }

    @Override
    public void onDialogTimeSet(Dialog dialog, long time) {
        // A deadline in the past is rejected and the dialog stays open
        if (time < System.currentTimeMillis()) {
            this.activity.showToast("\u65f6\u95f4\u5df2\u8fc7\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u65f6\u95f4");
            return;
        }
        this.activity.expireTime = time;
        this.activity.deadlineView.setText(CreateGoalActivity.formatTime(Long.valueOf(time)));
        dialog.dismiss();
    }
}
