package com.ralvatro.dudu.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 请求队列
 */

public class RequestQueueHolder {

    static RequestQueue queue = null;

    public static RequestQueue getRequestQueue(Context mContext) {
        if (queue == null) {
            queue = Volley.newRequestQueue(mContext);
        }
        return queue;
    }

}
