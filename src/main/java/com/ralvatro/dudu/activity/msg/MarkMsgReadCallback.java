/*
 * Marks a system message as read in UnReadSysMsgActivity's list once the server confirms. The
 * message object is taken from the adapter when the callback is built. When the parsed DataBean of
 * ClearMsgReqVO has status "000000", the message's status is set to 1 and the adapter redraws. Any
 * other outcome changes nothing.
 */
package com.ralvatro.dudu.activity.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.ClearMsgReqVO;
import com.ralvatro.dudu.bean.msg.MySystemMsgVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MarkMsgReadCallback implements JsonCallback {
    final UnReadSysMsgActivity activity;
    /**
     * The message at the row that was tapped.
     */
    final MySystemMsgVO msgVO;

    MarkMsgReadCallback(UnReadSysMsgActivity activity, int position) {
        this.activity = activity;
        // Holding the object rather than the position means the update reaches this message even
        // if rows are added or removed before the reply. The position must be in range now, or
        // get() throws.
        this.msgVO = activity.msgAdapter.getMessages().get(position);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<ClearMsgReqVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, ClearMsgReqVO.class));
            if (resultBean.getStatus().equals("000000")) {
                // Status 1 marks it read.
                msgVO.setMessageStatus(1);
                activity.msgAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(VolleyError error) {

    }
}
