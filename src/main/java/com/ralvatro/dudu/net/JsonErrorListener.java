/*
 * Volley error listener for postJson: it logs the error under the client's logTag and hands it to
 * the JsonCallback, which, unlike ApiCallback, gets no URL.
 */
package com.ralvatro.dudu.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class JsonErrorListener implements Response.ErrorListener {
    final HttpRequestClient client;
    final JsonCallback jsonCallback;

    JsonErrorListener(HttpRequestClient client, JsonCallback jsonCallback) {
        this.client = client;
        this.jsonCallback = jsonCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils.logInfo(client.logTag, "volleyError--------" + volleyError.toString());
        jsonCallback.onError(volleyError);
    }
}
