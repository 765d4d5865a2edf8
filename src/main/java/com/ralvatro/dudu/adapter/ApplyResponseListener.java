/*
 * Handles the server's reply to an apply request for one bet in the arrange list. The reply's
 * "response" string is parsed with Gson into a DataBean. A status of exactly "000000" sets the
 * bet's PK flag to "-1" and redraws the list. Any other status, including null, shows the server's
 * message as a toast. The progress dialog is cancelled after either branch.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyResponseListener implements Response.Listener<JSONObject> {
    final ArrangeAdapter adapter;
    final BetBean bet;

    ApplyResponseListener(ArrangeAdapter adapter, BetBean bet)
    {
        this.adapter = adapter;
        this.bet = bet;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response)
    {
        try
        {
            String resp = response.getString("response");
            LogUtils.logDebug("lm_", resp);
            // The type is a DataBean parameterized by DataBean itself. Only status and message are
            // read from it here.
            DataBean data = new Gson().fromJson(resp, TypeUtils.newParameterizedType(DataBean.class, DataBean.class));
            String state = data.getStatus();
            if (state == null || !state.equals("000000"))
            {
                adapter.activity.showToast(data.getMessage());
            } else
            {
                adapter.activity.showToast("\u7533\u8BF7\u5DF2\u63D0\u4EA4\uFF01");
                bet.setIsPK("-1");
                adapter.notifyDataSetChanged();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // This sits outside the try block, so the dialog also closes when reading the "response"
        // key throws a JSONException.
        adapter.activity.progressDialog.cancel();
    }
}
