/*
 * Handles the first page of chat history. It parses the "response" string as a DataBean holding a
 * MessageDetailResVOChat. On status "000000" with at least one message, it resets the activity's
 * page to 1 and stores the first message's content as the contact's latest. It then reverses the
 * list, replaces the adapter's messages and scrolls to the last row. A network error shows a
 * toast, and the progress dialog is dismissed on both paths.
 */
package com.ralvatro.dudu.activity.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.MessageDetailResVOChat;
import com.ralvatro.dudu.bean.msg.MessageDetailVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天记录
 */
class ChatInitialCallback implements JsonCallback {

    final ChatActivity activity;

    ChatInitialCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Runs before parsing, so the pull indicator stops even when the body can't be read.
        activity.refreshLayout.refreshFinish(0);
        try {
            String value = response.getString("response");
            DataBean dataBean = new Gson().fromJson(value, TypeUtils.newParameterizedType(DataBean.class, MessageDetailResVOChat.class));
            if (dataBean.getStatus().equals("000000")) {
                MessageDetailResVOChat data = (MessageDetailResVOChat) dataBean.getResult();
                if (data != null && data.getContents().size() > 0) {
                    activity.page = 1;
                    ArrayList<MessageDetailVO> messages = data.getContents();
                    // Taken before the reverse, so the stored content is the server's first item.
                    // After reversing, that item becomes the last row, which is the row the list
                    // scrolls to.
                    activity.saveChatMessage(messages.get(0).getContent(), activity.otherUserId, activity.otherIcon, activity.otherNickname);
                    Collections.reverse(messages);
                    activity.chatAdapter.setMessages(messages);
                    // Selecting the last row opens the conversation at its bottom.
                    activity.listView.setSelection(activity.listView.getCount() - 1);
                }
            }
        } catch (JSONException e) {
            // A malformed body is only logged; the dialog below is still dismissed.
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
