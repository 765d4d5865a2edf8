/*
 * Entry point for POST calls: both methods wrap the parameters with RequestBodyBuilder, log URL
 * and body, and queue an ApiJsonRequest on the shared RequestQueueHolder queue. postJson hands
 * callers the whole reply object, while postApi unwraps its "response" member into an ApiResponse
 * and reports a missing wrapper as an error.
 */
package com.ralvatro.dudu.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralvatro.dudu.application.MyApp;
import com.ralvatro.dudu.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求这里不要加通用错误处理！
 */
public class HttpRequestClient {
    /**
     * Public and mutable; the listeners read it through their client reference whenever they log.
     */
    public String logTag = "YRFHttpClient";
    //请求超时时间
    public int timeout = 25000;

    /*
     * 响应为原始JSONObject
     */
    public void postJson(String tag, String url, HashMap<String, Object> parameter, final JsonCallback jsonCallback) {
        final JSONObject jsonObject = new RequestBodyBuilder().buildRequest(parameter);
        //请求url 记录日志
        LogUtils.logInfo(logTag, url + "--------" + jsonObject.toString());
        ApiJsonRequest apiJsonRequest = new ApiJsonRequest(Request.Method.POST, url, jsonObject,
                new JsonSuccessListener(this, url,jsonCallback), new JsonErrorListener(this,jsonCallback)) ;
        // timeout milliseconds with zero retries, so by default a request fails after a single
        // 25-second wait; the 1.0 backoff multiplier has no effect without retries.
        apiJsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0F));
        // RequestQueue.cancelAll with the same tag cancels every pending request carrying it.
        apiJsonRequest.setTag(tag)            ;
        RequestQueue requestQueue = RequestQueueHolder.getRequestQueue(MyApp.getContext());
        requestQueue.add(apiJsonRequest);
    }

    /*
     * 响应为{@link ApiResponse}
     */
    public void postApi(String tag, String url, HashMap<String, Object> parameter, final ApiCallback apiCallback) {
        final JSONObject jsonObject = new RequestBodyBuilder().buildRequest(parameter);
        //请求url 记录日志
        LogUtils.logInfo(logTag, url + "--------" + jsonObject.toString());
        ApiJsonRequest apiJsonRequest = new ApiJsonRequest(Request.Method.POST, url, jsonObject,
                new ApiSuccessListener(this, url,apiCallback), new ApiErrorListener(this,apiCallback,url)) ;
        apiJsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0F));
        apiJsonRequest.setTag(tag)            ;
        RequestQueue requestQueue = RequestQueueHolder.getRequestQueue(MyApp.getContext());
        requestQueue.add(apiJsonRequest);
    }
}
