/*
 * Handles a JSON reply on behalf of PopupWindowManager. It parses the reply, shows a toast, and
 * tells the manager's BooleanCallback, when one is set, whether the parsed status equals "000000".
 */
package com.ralvatro.dudu.utils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseListener
    implements JsonCallback {

    final PopupWindowManager manager;

    DeleteResponseListener(PopupWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(VolleyError error) {}

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A missing "response" key throws JSONException, which is only printed, so neither the
            // toast nor the callback happens.
            String response = json.getString("response");
            Gson gson = new Gson();
            DataBean dataBean = gson.fromJson(response, TypeUtils.newParameterizedType(DataBean.class, LoginBean.class));
            if(dataBean.getStatus().equals("000000"))
                ToastUtils2.show(manager.context, "\u5220\u9664\u6210\u529F\uFF01");
            else
                ToastUtils2.show(manager.context, dataBean.getMessage());
            if(manager.getCallback() != null)
                manager.getCallback().onResult(dataBean.getStatus().equals("000000"));
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
