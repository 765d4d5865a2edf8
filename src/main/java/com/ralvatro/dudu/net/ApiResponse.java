/*
 * Holds the inner "response" object of an API reply: the constructor copies its message and status
 * as strings and its result as a nested object, and the getters expose them to
 * ApiCallback.onSuccess.
 */
package com.ralvatro.dudu.net;

import org.json.JSONObject;

public class ApiResponse {
    private String url;
    private String status;
    private JSONObject result;
    private String message;

    /**
     * A missing message or status becomes "", and a missing or non-object result becomes null, so
     * callers must null-check getResult.
     */
    public ApiResponse(String url, JSONObject jsonObject) {
        setUrl(url);
        setMessage(jsonObject.optString("message", ""));
        setStatus(jsonObject.optString("status", ""));
        setResult(jsonObject.optJSONObject("result"));
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject getResult() {
        return result;
    }

    public void setResult(JSONObject result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
