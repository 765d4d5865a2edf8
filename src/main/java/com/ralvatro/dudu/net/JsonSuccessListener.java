/*
 * Volley success listener for postJson: it logs the URL and reply, then passes the whole
 * JSONObject to the callback without unwrapping its "response" member.
 */
package com.ralvatro.dudu.net;

import com.android.volley.Response;
import com.ralvatro.dudu.utils.LogUtils;

import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener {
    final HttpRequestClient client;
    final String url;
    final JsonCallback jsonCallback;

    JsonSuccessListener(HttpRequestClient client, String url, JsonCallback jsonCallback) {
        this.client = client;
        this.url = url;
        this.jsonCallback = jsonCallback;
    }

    @Override
    public void onResponse(Object res) {
        // The cast holds because ApiJsonRequest only delivers JSONObject results.
        handleResponse((JSONObject)res);
    }

    public void handleResponse(JSONObject response) {
        //响应成功，记录响应结果
        LogUtils.logInfo(client.logTag, "response--------" + url + response.toString());
        jsonCallback.onSuccess(response);
    }
}
