/*
 * Handles a failed attention request by logging the error message under the "lm_" tag. Unlike the
 * apply error path, it closes no dialog and leaves the list as it is.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class AttentionErrorListener implements Response.ErrorListener {
    final ArrangeAdapter adapter;

    AttentionErrorListener(ArrangeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        LogUtils.logError("lm_", error.getMessage());
    }
}
