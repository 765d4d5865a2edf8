/*
 * Volley success listener for postApi: it logs the raw reply, unwraps its "response" object into
 * an ApiResponse and passes that to the ApiCallback, or reports a ParseError through onError when
 * that wrapper is absent.
 */
package com.ralvatro.dudu.net;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.ralvatro.dudu.utils.LogUtils;

import org.json.JSONObject;

class ApiSuccessListener implements Response.Listener {
    final HttpRequestClient client;
    final String url;
    final ApiCallback apiCallback;

    ApiSuccessListener(HttpRequestClient client, String url, ApiCallback apiCallback) {
        this.client = client;
        this.url = url;
        this.apiCallback = apiCallback;
    }

    @Override
    public void onResponse(Object res) {
        // The cast holds because ApiJsonRequest only delivers JSONObject results.
        handleResponse((JSONObject)res);
    }

    public void handleResponse(JSONObject response) {
        //响应成功，记录响应结果
        LogUtils.logInfo(client.logTag, "response--------" + url + response.toString());
        JSONObject body = response.optJSONObject("response");
        if (body == null) {
            // not the app's protocol, e.g. an error page in JSON: a failure, not an answer
            apiCallback.onError(url, new ParseError());
            return;
        }
        // e.g. {"response":{"status":"000000"}} yields status "000000", an empty message and a
        // null result.
        apiCallback.onSuccess(new ApiResponse(url, body));
    }
}
