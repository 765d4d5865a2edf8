/*
 * Volley error listener used by HttpRequestClient.postApi: it logs the error under the client's
 * logTag, then passes it to the ApiCallback together with the request URL captured at
 * construction.
 */
package com.ralvatro.dudu.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class ApiErrorListener implements Response.ErrorListener {
    final HttpRequestClient client;
    final ApiCallback apiCallback;
    final String url;

    ApiErrorListener(HttpRequestClient client, ApiCallback jsonCallback,String url) {
        this.client = client;
        this.apiCallback = jsonCallback;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils.logInfo(client.logTag, "volleyError--------" + volleyError.toString());
        apiCallback.onError(url,volleyError);
    }
}
