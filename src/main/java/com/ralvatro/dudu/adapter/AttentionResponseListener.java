/*
 * Handles the reply to an attention toggle for one bet. The "response" string is parsed into a
 * DataBean of AttentionBetBean. Only a status of exactly "000000" changes anything. When it does,
 * the bet takes the server's attention count and the opposite of the attention flag it had when
 * the request was sent. The updated bet is posted on the EventBus and the list is redrawn. Any
 * other status, or a JSONException, leaves the bet untouched.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.AttentionBetBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

class AttentionResponseListener implements Response.Listener<JSONObject> {
    final ArrangeAdapter adapter;
    final BetBean bet;
    /**
     * The bet's attention flag as it was when the request was made. The reply flips this value.
     */
    final String state;

    AttentionResponseListener(ArrangeAdapter adapter, BetBean bet, String state)
    {
        this.adapter = adapter;
        this.bet = bet;
        this.state = state;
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
            DataBean<AttentionBetBean> data = new Gson().fromJson(resp, TypeUtils.newParameterizedType(DataBean.class, AttentionBetBean.class));
            String status = data.getStatus();
            if (status != null && status.equals("000000"))
            {
                // The count comes from the server result rather than being adjusted locally, so it
                // stays in step with other users' changes.
                bet.setAttentionCount(data.getResult().getAttentionCount());
                // The new flag derives from the stored state, not from the bet's current flag. "1"
                // becomes "0", and any other value, such as "0", becomes "1". state must not be
                // null, or equals throws.
                if (state.equals("1"))
                {
                    bet.setIsAttention("0");
                } else
                {
                    bet.setIsAttention("1");
                }
                // Subscribers registered under this exact tag receive the updated bet, so other
                // lists can sync before this one redraws.
                EventBus.getDefault().post(bet, "goal_list_upate");
                adapter.notifyDataSetChanged();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
