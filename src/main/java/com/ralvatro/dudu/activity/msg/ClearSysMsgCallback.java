/*
 * Handles the server reply to a request that clears UnReadSysMsgActivity's system messages.
 * onSuccess parses the string under "response" with Gson into a DataBean of ClearMsgReqVO. With
 * status "000000" it empties the adapter's list and shows a toast; any other status shows a
 * different toast. onSuccess and onError both end the same way: the progress dialog is dismissed,
 * and emptyView shows only when the adapter has no rows.
 */
package com.ralvatro.dudu.activity.msg;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.ClearMsgReqVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ClearSysMsgCallback implements JsonCallback {
    final UnReadSysMsgActivity activity;

    ClearSysMsgCallback(UnReadSysMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<ClearMsgReqVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, ClearMsgReqVO.class));
            if (resultBean.getStatus().equals("000000")) {
                ClearMsgReqVO responseVO = resultBean.getResult();
                // Empties the list returned by getMessages() in place, then notifies so the ListView
                // redraws.
                activity.msgAdapter.getMessages().clear();
                activity.msgAdapter.notifyDataSetChanged();
                activity.showToast("已成功清空！");
            } else {
                activity.showToast("没有更多了！");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits after the try block, so it runs for every status and after a JSONException.
        // The dialog always closes, and after a successful clear emptyView becomes visible.
        activity.progressDialog.dismiss();
        activity.emptyView.setVisibility(activity.msgAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
        activity.emptyView.setVisibility(activity.msgAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
