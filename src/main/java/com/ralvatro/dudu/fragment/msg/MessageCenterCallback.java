/*
 * Handles the message-centre reply for MessageFragment and parses the "response" text as a
 * DataBean. When the status is "000000" and a result is present, it writes the four counts into
 * the fragment's text views and hands the chat list to its adapter. Any other status, or a missing
 * "response" key, leaves the screen unchanged, and a network error only shows a toast.
 */
package com.ralvatro.dudu.fragment.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MessageDetailResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the message centre: the four counts and the latest message of each chat.
 */
class MessageCenterCallback implements JsonCallback {
    final MessageFragment fragment;

    MessageCenterCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            String responseStr = response.getString("response");
            DataBean<MessageDetailResVO> resultBean = new Gson().fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, MessageDetailResVO.class));
            // The status is checked directly rather than through ResponseValidator, so a failing
            // status shows no message here.
            if ("000000".equals(resultBean.getStatus()) && resultBean.getResult() != null) {
                MessageDetailResVO responseVO = resultBean.getResult();
                fragment.commentCountText.setText(responseVO.getCommentCount());
                fragment.inviteCountText.setText(responseVO.getBeInvitationBetCount());
                fragment.systemCountText.setText(responseVO.getSystemMsgCount());
                fragment.applyCountText.setText(responseVO.getApplyParticipationCount());
                fragment.adapter.setMessages(responseVO.getMessages());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        ToastUtils2.show(fragment.getActivity(), "网络异常");
    }
}
