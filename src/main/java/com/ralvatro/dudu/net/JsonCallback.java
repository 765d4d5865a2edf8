/*
 * Callback pair for postJson, receiving the whole reply JSONObject or the Volley error.
 */
package com.ralvatro.dudu.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface JsonCallback {
    /**
     * 成功回调
     */
    void onSuccess(JSONObject response);

    /**
     * 失败回调
     */
    void onError(VolleyError error);
}
