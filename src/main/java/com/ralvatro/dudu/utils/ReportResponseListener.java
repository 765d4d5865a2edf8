/*
 * JsonCallback for PopupWindowManager that shows a toast for each outcome. A VolleyError shows a
 * network-error text, a parsed status equal to "000000" shows a constant text, and any other
 * status shows the server's message.
 */
package com.ralvatro.dudu.utils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReportResponseListener
    implements JsonCallback {

    final PopupWindowManager manager;

    ReportResponseListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(VolleyError error) {
        ToastUtils2.show(manager.context, "网络异常");
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A missing "response" key throws JSONException, which is only printed, so no toast
            // appears.
            String response = json.getString("response");
            Gson gson = new Gson();
            // LoginBean serves as the result type, although only the status and the message are
            // read.
            DataBean dataBean = gson.fromJson(response, TypeUtils.newParameterizedType(DataBean.class, LoginBean.class));
            if(dataBean.getStatus().equals("000000"))
                ToastUtils2.show(manager.context, "\u4E3E\u62A5\u6210\u529F\uFF01");
            else
                ToastUtils2.show(manager.context, dataBean.getMessage());
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
