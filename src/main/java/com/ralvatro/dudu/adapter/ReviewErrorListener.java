/*
 * On a failed review request, cancels the owning adapter's progress dialog and logs the Volley
 * error message, leaving the item list unchanged.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class ReviewErrorListener implements Response.ErrorListener {
    final CheckJoinAdapter owner;

    ReviewErrorListener(CheckJoinAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.cancel();
        LogUtils.logError("lm_", error.getMessage());
    }
}
