/*
 * Lazily creates one Volley RequestQueue and returns the same queue on every later call, so the
 * first caller's context is the one used to build it.
 */
package com.ralvatro.dudu.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * 请求队列
 */

public class RequestQueueHolder {

    static RequestQueue queue = null;

    public static RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            // -Ddudu.server=http://127.0.0.1:8090 sends every request to that scheme and host instead
            final String server = System.getProperty("dudu.server");
            queue = server == null ? Volley.newRequestQueue(context) : Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
                public String rewriteUrl(String url) {
                    return url.replaceFirst("^[a-z]+://[^/]*", server);
                }
            }));
        }
        return queue;
    }

}
