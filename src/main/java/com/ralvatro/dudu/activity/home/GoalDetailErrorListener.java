/*
 * Handles a failed request from GoalDetailActivity by cancelling its progress dialog and logging
 * the Volley error message under "dev_". No toast is shown and no other state is reset.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class GoalDetailErrorListener implements Response.ErrorListener {
    final GoalDetailActivity activity;

    GoalDetailErrorListener(GoalDetailActivity goalDetailActivity) {
        this.activity = goalDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.cancel();
        LogUtils.logError("dev_", error.getMessage());
    }
}
