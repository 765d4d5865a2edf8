/*
 * JSON-over-POST request type used for every call in this package. It sends a JSONObject body,
 * attaches a fresh set of device, location and session headers on each send, and parses the reply
 * body as UTF-8 JSON. Parse failures become ParseError results, which Volley routes to the error
 * listener rather than the success listener.
 */
package com.ralvatro.dudu.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvatro.dudu.application.MyApp;
import com.ralvatro.dudu.utils.DeviceInfo;
import com.ralvatro.dudu.utils.PackageInfoUtils;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app请求
 */
public class ApiJsonRequest extends JsonObjectRequest {
    /**
     * Taken from MyApp in the constructor rather than from callers, and every header lookup in
     * getHeaders reads from it.
     */
    private Context context;

    /**
     * 全局的header设置
     */
    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call, so the location and token values are read when Volley sends the
        // request, not when the request object is created.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("device", "android");
        headers.put("platform", DeviceInfo.getDeviceInfo(context).getBuild_version());

        headers.put("version", PackageInfoUtils.getAppVersion(context).getPackageName());
        headers.put("clientid", DeviceInfo.getDeviceInfo(context).getImei());
        // Numbers become strings by concatenation, e.g. a longitude of 116.4 is sent as "116.4".
        headers.put("longitude",AppConfig.longitude+"");
        headers.put("latitude",AppConfig.latitude+"");
        headers.put("apn", ToastUtils2.getApn(context));
        headers.put("ua", DeviceInfo.getDeviceInfo(context).getMobileName());
        headers.put("tokenCode", UserSession.getTokenCode());


        return headers;
    }

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        context = MyApp.getContext();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> parsed = null;
        try {
            String contentType = response.headers.get("Content-Type");
            // Without a Content-Type the header is set to the charset alone; a header lacking
            // "UTF-8" gets the charset appended, e.g. "application/json" becomes
            // "application/json;charset=UTF-8". The check is case-sensitive, so a header with
            // "utf-8" also gets the suffix.
            if (contentType == null) {
                response.headers.put("Content-Type", "charset=UTF-8");
            } else if (!contentType.contains("UTF-8")) {
                contentType = contentType + ";charset=UTF-8";
                response.headers.put("Content-Type", contentType);
            }
            // The body is always decoded as UTF-8 whatever the header says; a body that is not a
            // JSON object throws JSONException on the next line.
            String jsonString = new String(response.data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonString);
            parsed = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // Both failure kinds yield a ParseError, so callers only ever see them through the
            // error listener.
            parsed = Response.error(new ParseError(e));
        } catch (JSONException e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }
}
