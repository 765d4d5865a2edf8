/*
 * Parses the unread-system-message reply and sets the visibility of MainActivity's message badge.
 * Failed requests, bad JSON and non-success statuses leave the badge as it was.
 */
package com.ralvatro.dudu.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.ralvatro.dudu.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of unreadSystemMsgCount, {"response":{"status","message","result":{"count"}}}: the
 * message tab badge shows while the count is above 0.
 */
class UnreadMsgCallback implements JsonCallback {
    final MainActivity activity;
    UnreadMsgCallback(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(JSONObject response) {
        try {
            // The "response" field holds the envelope as a string, so it is parsed a second time.
            // A missing key or bad text throws JSONException.
            JSONObject result = new JSONObject(response.getString("response"));
            if ("000000".equals(result.optString("status"))) {
                JSONObject count = result.optJSONObject("result");
                // A missing result object or count counts as 0, so count 3 shows the badge and 0
                // hides it with GONE.
                activity.messageIcon.setVisibility(count != null && count.optInt("count") > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onError(VolleyError error) {
    }
}
