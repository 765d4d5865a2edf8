/*
 * When a follow request on GoalDetailActivity fails, this only logs the Volley error message under
 * the "dev_" tag, and nothing on screen changes.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class GoalDetailAttentionErrorListener implements Response.ErrorListener {
    final GoalDetailActivity activity;

    GoalDetailAttentionErrorListener(GoalDetailActivity goalDetailActivity) {
        this.activity = goalDetailActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.logError("dev_", error.getMessage());
    }
}
