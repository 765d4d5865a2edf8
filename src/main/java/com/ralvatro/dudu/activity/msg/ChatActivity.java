/*
 * One-to-one chat with a user whose id, nickname and icon come from the intent. On create it
 * requests the newest page of messages, which ChatInitialCallback shows. Pulling down makes
 * ChatRefreshListener raise page and call loadPage, and ChatPageCallback puts the older messages
 * above the ones already shown. The send button posts trimmed, non-empty text through
 * SendMessageCallback, and the right title button reloads from page 1. saveChatMessage keeps one
 * local MessageDetailVO row per contact holding the latest content. All requests share requestTag,
 * so finish can cancel them.
 */
package com.ralvatro.dudu.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.adapter.msg.ChatMessageAdapter;
import com.ralvatro.dudu.bean.msg.MessageDetailVO;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.DatabaseHelper;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    private TextView refreshButton;
    private Button sendButton;
    EditText inputEdit;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;

    ChatMessageAdapter chatAdapter;

    private String requestTag = "ChatActivity";
    String otherNickname;
    String otherUserId;
    String otherIcon;
    /**
     * Last history page requested. ChatRefreshListener increments it before each older-page load,
     * and ChatInitialCallback resets it to 1 when a first-page load returns messages.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        otherUserId = getIntent().getStringExtra("key_other_userid");
        otherNickname = getIntent().getStringExtra("key_other_nickname");
        otherIcon = getIntent().getStringExtra("key_other_icon");
        chatAdapter = new ChatMessageAdapter(this);
        DatabaseHelper.queryAll(MessageDetailVO.class);
        initViews();
        bindListeners();
        loadChat();
    }

    @Override
    public void finish() {
        super.finish();
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(otherNickname);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        refreshButton = (TextView) findViewById(R.id.right_button);
        refreshButton.setText("刷新");
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);

        sendButton = (Button) findViewById(R.id.send_button);
        inputEdit = (EditText) findViewById(R.id.input_edit);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Only pull-down is enabled; on this screen it fetches older history through
        // ChatRefreshListener rather than newer messages.
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView) findViewById(R.id.chat_list);
        listView.setAdapter(chatAdapter);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
        sendButton.setOnClickListener(this);
    }

    private void loadChat() {
        loadMessageDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.send_button:
                // Trimming makes whitespace-only input count as empty, so it shows the toast and
                // sends no request.
                String msg = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    showToast("内容不能为空");
                } else {
                    sendMessage(msg);
                }
                break;
            case R.id.right_button:
                loadMessageDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Always asks for page 1 and leaves page alone; ChatInitialCallback resets the counter only if
     * messages come back. Used on start and by the refresh button.
     */
    final void loadMessageDetail() {
        // This first-page load shows the dialog. loadPage shows none and relies on the pull
        // indicator, which the page callback ends with refreshFinish.
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("otherUserId", otherUserId);
        params.put("page", "1");
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag, "http://bet.server.example//messageDetail/", params, new ChatInitialCallback(this));
    }

    void loadPage(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("otherUserId", otherUserId);
        // Sent as a string, so page 3 goes out as "3".
        params.put("page", "" + page);
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson(requestTag, "http://bet.server.example//messageDetail/", params, new ChatPageCallback(this));
    }

    private void sendMessage(final String msg) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sendUserId", UserSession.getUserId());
        params.put("recUserId", otherUserId);
        params.put("content", msg);
        httpClient.postJson(requestTag, "http://bet.server.example//sendMessage/", params, new SendMessageCallback(this, msg));
    }

    /**
     * Records the latest message content for a contact in the local database. If a stored row's
     * userid matches, the first such row gets the new content. Otherwise a new row is saved with
     * the content, icon, id and nickname. Contact id "1" is never stored. The parameters share
     * names with the fields, and callers pass those field values.
     */
    final void saveChatMessage(String msg, String otherUserId, String otherIcon, String otherName) {
        if (!"1".equals(otherUserId)) {
            List<MessageDetailVO> chats = DatabaseHelper.queryWhere(MessageDetailVO.class, "userid", new String[]{otherUserId});
            if (chats.size() > 0) {
                MessageDetailVO chat = chats.get(0);
                chat.setContent(msg);
                DatabaseHelper.update(chat);
            } else {
                MessageDetailVO chat = new MessageDetailVO();
                chat.setContent(msg);
                chat.setIcon(otherIcon);
                chat.setUserid(otherUserId);
                chat.setNickName(otherName);
                DatabaseHelper.save(chat);
            }
        }
    }
}
