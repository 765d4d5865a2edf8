/*
 * Handles the server's reply to a feedback submission made from FeedBackActivity. It closes the
 * activity's progress dialog and parses the JSON string under "response" into a DataBean of
 * UserFeedBackResVO. It then either shows a success toast and finishes the activity, or shows the
 * server's message.
 */
package com.ralvatro.dudu.activity.mine;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.UserFeedBackResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackResponseListener implements JsonCallback {

    final FeedBackActivity activity;

    FeedBackResponseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The dialog is dismissed before parsing, so it also closes when the "response" key is
        // absent and the JSONException branch runs.
        activity.progressDialog.dismiss();
        try {
            String feedbackJson = jsonObject.getString("response");
            DataBean<UserFeedBackResVO> dataBean = new Gson().fromJson(feedbackJson, TypeUtils.newParameterizedType(
                    DataBean.class, UserFeedBackResVO.class));
            // Only the exact status 000000 closes the page; any other status keeps the form open
            // and shows getMessage().
            if (dataBean.getStatus().equals("000000")) {
                activity.showToast("反馈成功");
                activity.finish();
            } else {
                activity.showToast(dataBean.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
