/*
 * Handles the server reply after ChatActivity sends a chat message. The "response" string is
 * parsed into a DataBean of SendMessageResVO and checked by ResponseValidator.isResponseOk. Only
 * when that check passes is the sent text saved with the other user's id, icon and nickname, the
 * input box cleared and the conversation reloaded. The progress dialog closes on success, failure
 * or error.
 */
package com.ralvatro.dudu.activity.msg;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.SendMessageResVO;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.net.ResponseValidator;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallback implements JsonCallback {
    final ChatActivity activity;
    final String message;

    SendMessageCallback(ChatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(JSONObject response) {

        try {
            String responseStr = response.getString("response");
            Gson gson = new Gson();
            DataBean<SendMessageResVO> resultBean = gson.fromJson(responseStr, TypeUtils.newParameterizedType(DataBean.class, SendMessageResVO.class));
            if (ResponseValidator.isResponseOk(activity, resultBean)) {
                // The saved text is the one captured when the callback was created, not the
                // current input. Anything typed while the request runs is not saved, and the next
                // line clears it.
                activity.saveChatMessage(message,activity.otherUserId, activity.otherIcon, activity.otherNickname);
                activity.inputEdit.setText("");
                activity.loadMessageDetail();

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
