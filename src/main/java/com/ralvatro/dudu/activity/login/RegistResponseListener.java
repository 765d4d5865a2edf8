/*
 * Handles the reply to the registration request from RegistActivity. Gson parses the "response"
 * string into a DataBean of LoginBean. Once ResponseValidator accepts it, the LoginBean goes to
 * goToStep2. The progress dialog is dismissed after a success, a parse failure or a network error
 * alike.
 */
package com.ralvatro.dudu.activity.login;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.LoginBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

class RegistResponseListener implements JsonCallback {

    final RegistActivity activity;

    RegistResponseListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String result = response.getString("response");
            Gson gson = new Gson();

            Type type = TypeUtils.newParameterizedType(DataBean.class, LoginBean.class);
            DataBean<LoginBean> dataBean = gson.fromJson(result, type);
            // A rejected reply leads to no navigation, and the user stays on this screen.
            if (ResponseValidator.isResponseOk(activity, dataBean)) {
                LoginBean loginBean = dataBean.getResult();
                activity.goToStep2(loginBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
