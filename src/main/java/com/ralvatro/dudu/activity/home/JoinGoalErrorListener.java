/*
 * Handles a failed join request from JoinGoalActivity by cancelling its progress dialog and
 * logging the Volley error under "dev_". The screen stays open and no message is shown.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class JoinGoalErrorListener implements Response.ErrorListener {
    final JoinGoalActivity activity;

    JoinGoalErrorListener(JoinGoalActivity joinGoalActivity) {
        this.activity = joinGoalActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.progressDialog.cancel();
        LogUtils.logError("dev_", volleyError.getMessage());
    }
}
