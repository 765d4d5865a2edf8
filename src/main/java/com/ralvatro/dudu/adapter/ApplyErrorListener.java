/*
 * Handles a failed apply request from the arrange list. It cancels the progress dialog held by the
 * adapter's activity, so the screen is not left waiting, and then logs the error message under the
 * "lm_" tag.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class ApplyErrorListener implements Response.ErrorListener {
    final ArrangeAdapter adapter;

    ApplyErrorListener(ArrangeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        adapter.activity.progressDialog.cancel();
        LogUtils.logError("lm_", error.getMessage());
    }
}
