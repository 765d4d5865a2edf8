/*
 * Receives the server's reply to an accept or decline sent from InviteFragment. On success it
 * closes the host BetInviteActivity's progress dialog and parses the reply's "response" text as a
 * DataBean. When ResponseValidator passes it, the callback shows which answer was taken and asks
 * the activity to drop this fragment's page. A network error shows a toast and closes the dialog.
 */
package com.ralvatro.dudu.fragment.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.activity.msg.BetInviteActivity;
import com.ralvatro.dudu.bean.AccpectInvitationReqVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the answer to an invitation. Once the server takes it, the page leaves the pager.
 */
class InviteAnswerCallback implements JsonCallback {
    final InviteFragment fragment;
    /**
     * The answer that was sent, kept only to choose the toast text.
     */
    final String status;

    InviteAnswerCallback(InviteFragment fragment, String status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BetInviteActivity activity = (BetInviteActivity) fragment.getActivity();
        // Dismissed before parsing, so the dialog closes even when the reply lacks a "response"
        // key and the JSONException is only logged.
        activity.progressDialog.dismiss();
        try {
            String responseStr = response.getString("response");
            DataBean<AccpectInvitationReqVO> resultBean = new Gson().fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, AccpectInvitationReqVO.class));
            if (ResponseValidator.isResponseOk(activity, resultBean)) {
                activity.showToast("1".equals(status) ? "已接受邀请" : "已拒绝邀请");
                activity.removeInvitation(fragment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        BetInviteActivity activity = (BetInviteActivity) fragment.getActivity();
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
