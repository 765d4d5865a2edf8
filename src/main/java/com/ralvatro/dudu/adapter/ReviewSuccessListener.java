/*
 * Handles the server reply to an agree or refuse request sent by CheckJoinAdapter. On status
 * "000000" it removes the reviewed entry, finishing the activity when no entries remain; any other
 * status shows the server's message as a toast.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.AttentionBetBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReviewSuccessListener implements Response.Listener<JSONObject> {

    final CheckJoinAdapter owner;

    final int position;

    ReviewSuccessListener(CheckJoinAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            // The "response" field is itself a JSON string, which Gson parses into a DataBean of
            // AttentionBetBean.
            String result = response.getString("response");
            LogUtils.logDebug("lm_", result);
            Gson gson = new Gson();
            DataBean rawData = gson.fromJson(result, TypeUtils.newParameterizedType(DataBean.class, AttentionBetBean.class));
            String status = rawData.getStatus();
            if (status != null && status.equals("000000")) {
                // Removes by the position captured when the request was sent.
                owner.items.remove(position);
                if (owner.items.size() == 0) {
                    // No requests are left to review, so the screen closes.
                    owner.activity.finish();
                }
                owner.notifyDataSetChanged();
            } else {
                ToastUtils2.showToast(owner.activity, rawData.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, failure status or a JSONException alike, so the dialog closes in
        // each case.
        owner.progressDialog.cancel();
    }
}
