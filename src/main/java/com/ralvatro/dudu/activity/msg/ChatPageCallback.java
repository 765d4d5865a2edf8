/*
 * Handles older pages of chat history requested by pull-down. It parses the "response" string as a
 * DataBean with a MessageDetailResVOChat result and checks it with ResponseValidator, passing the
 * activity along. Any non-empty page is reversed and prepended to the adapter, and the page
 * counter is left as ChatRefreshListener set it. Errors show a toast.
 */
package com.ralvatro.dudu.activity.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MessageDetailResVOChat;
import com.ralvatro.dudu.bean.msg.MessageDetailVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载聊天记录
 */
class ChatPageCallback implements JsonCallback {

    final ChatActivity activity;

    ChatPageCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Ends the pull-to-refresh animation before parsing, so it stops even if parsing fails.
        activity.refreshLayout.refreshFinish(0);
        try {
            String value = response.getString("response");
            DataBean dataBean = new Gson().fromJson(value, TypeUtils.newParameterizedType(DataBean.class, MessageDetailResVOChat.class));
            // Unlike the first-page callback, which compares the status to "000000" itself, this
            // load leaves the success check to ResponseValidator.
            if (ResponseValidator.isResponseOk(activity, dataBean)) {
                MessageDetailResVOChat data = (MessageDetailResVOChat) dataBean.getResult();
                if (data != null && data.getContents().size() > 0) {
                    ArrayList<MessageDetailVO> messages = data.getContents();
                    // Reversed the same way as the first page, so each batch runs in the same
                    // order as the rows already shown before it is placed above them.
                    Collections.reverse(messages);
                    activity.chatAdapter.prependMessages(messages);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络异常");
        activity.progressDialog.dismiss();
    }
}
