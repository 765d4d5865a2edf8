/*
 * Callback pair through which postApi delivers a parsed ApiResponse or a Volley error.
 */
package com.ralvatro.dudu.net;

import com.android.volley.VolleyError;

public interface ApiCallback {
    /**
     * 成功回调
     */
    void onSuccess(ApiResponse response);

    /**
     * 失败回调
     */
    void onError(String url, VolleyError error);
}
