/*
 * Parses the reply to ResultDetailActivity.loadDetail and passes the detail to showDetail. The
 * JSON field "response" holds a string that Gson reads as a DataBean wrapping
 * BetDetermineDetailResVO, and ResponseValidator decides whether the reply is accepted. The
 * progress dialog is dismissed after success, after a JSONException and after a network error.
 */
package com.ralvatro.dudu.activity.home;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.BetDetermineDetailResVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class BetDetailResponseCallback implements JsonCallback {
    final ResultDetailActivity activity;

    BetDetailResponseCallback(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String dataBean = response.getString("response");
            Gson gson = new Gson();
            Type resultType = TypeUtils.newParameterizedType(DataBean.class, BetDetermineDetailResVO.class);
            DataBean<BetDetermineDetailResVO> resultBean = gson.fromJson(dataBean, resultType);
            if (ResponseValidator.isResponseOk(activity, resultBean)) {
                BetDetermineDetailResVO result = resultBean.getResult();
                // A null result leaves the screen unchanged.
                if (result != null) {
                    activity.showDetail(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError e) {
        activity.progressDialog.dismiss();
    }
}
