/*
 * Handles the reply to uploading proof pictures from UploadVerifyPicActivity. The "response"
 * string is parsed with Gson as a DataBean of CreateProvesResVO. Status "000000" with a result
 * shows a success toast and closes the screen with RESULT_OK. Any other status shows the server
 * message in a toast. Every reply or error dismisses the progress dialog and makes publishText
 * clickable again, so the upload can be tried again.
 */
package com.ralvatro.dudu.activity.home;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.CreateProvesResVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UploadVerifyPicListener implements JsonCallback {
    final UploadVerifyPicActivity activity;

    UploadVerifyPicListener(UploadVerifyPicActivity uploadVerifyPicActivity) {
        this.activity = uploadVerifyPicActivity;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.showToast("\u7f51\u7edc\u5f02\u5e38");
        this.activity.progressDialog.dismiss();
        this.activity.publishText.setClickable(true);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String json = response.getString("response");
            DataBean bean = new Gson()
                    .fromJson(json, TypeUtils.newParameterizedType(DataBean.class, CreateProvesResVO.class));
            if (bean.getStatus().equals("000000")) {
                CreateProvesResVO result = (CreateProvesResVO) bean.getResult();
                // A success status with a null result leaves the screen open and shows no message.
                if (result != null) {
                    this.activity.showToast("\u4e0a\u4f20\u6210\u529f\uff01");
                    // RESULT_OK makes GoalDetailActivity reload the proofs.
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                }
            } else {
                this.activity.showToast(bean.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.activity.progressDialog.dismiss();
        this.activity.publishText.setClickable(true);
    }
}
