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
     * The row index captured when the message was tapped.
     */
    final int position;

    MarkMsgReadCallback(UnReadSysMsgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<ClearMsgReqVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, ClearMsgReqVO.class));
            if (resultBean.getStatus().equals("000000")) {
                // The row is looked up by that index in the adapter's data as it stands when the
                // reply arrives. Status 1 marks it read.
                MySystemMsgVO msgVO = activity.msgAdapter.getMessages().get(position);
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
