/*
 * Restores CommentBetActivity after a failed comment request. It makes the send button clickable
 * again, cancels the progress dialog and logs the Volley error message under the "dev_" tag.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class CommentBetErrorListener implements Response.ErrorListener {
    final CommentBetActivity activity;

    CommentBetErrorListener(CommentBetActivity commentBetActivity) {
        this.activity = commentBetActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.sendButton.setClickable(true);
        this.activity.progressDialog.cancel();
        LogUtils.logError("dev_", volleyError.getMessage());
    }
}
