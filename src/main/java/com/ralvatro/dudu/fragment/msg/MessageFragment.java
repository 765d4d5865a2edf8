/*
 * Builds the message tab: four counter rows, a friend row and a list of chats. The counts and
 * chats come from one request made in loadMessages, which runs on every onResume and whenever the
 * fragment is shown again. MessageCenterCallback writes the reply into the package-visible text
 * views and adapter. Row taps open the matching list screen, and a chat tap opens ChatActivity
 * with the other user's id, nickname and avatar.
 */
package com.ralvatro.dudu.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.mine.JoinListActivity;
import com.ralvatro.dudu.activity.msg.BetInviteActivity;
import com.ralvatro.dudu.activity.msg.ChatActivity;
import com.ralvatro.dudu.activity.msg.FriendActivity;
import com.ralvatro.dudu.activity.msg.UnReadSysMsgActivity;
import com.ralvatro.dudu.activity.msg.UnreadCommentActivity;
import com.ralvatro.dudu.adapter.msg.MessageDetailAdapter;
import com.ralvatro.dudu.base.BaseFragment;
import com.ralvatro.dudu.bean.msg.MessageDetailVO;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.net.RequestQueueHolder;

import java.util.HashMap;

/**
 * 消息：the counts of received comments, invitations, system messages and applications, each
 * row opening its list, the friend list, and the latest private message of each chat. Reloaded
 * whenever the tab shows.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The tag on every request sent here, cancelled together in onDestroy.
     */
    private String TAG = "MessageFragment";
    HttpRequestClient httpClient = new HttpRequestClient();

    /**
     * Package-visible so MessageCenterCallback can set the counts directly.
     */
    TextView commentCountText;
    TextView inviteCountText;
    TextView systemCountText;
    TextView applyCountText;
    private ListView messageListView;
    /**
     * Created in initData and filled by MessageCenterCallback through setMessages.
     */
    MessageDetailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, null);
    }

    @Override
    protected void initView() {
        commentCountText = (TextView) getView().findViewById(R.id.tv_comment_count);
        inviteCountText = (TextView) getView().findViewById(R.id.tv_invite_count);
        systemCountText = (TextView) getView().findViewById(R.id.tv_system_count);
        applyCountText = (TextView) getView().findViewById(R.id.tv_apply_count);
        getView().findViewById(R.id.layout_msg_comment).setOnClickListener(this);
        getView().findViewById(R.id.layout_msg_invite).setOnClickListener(this);
        getView().findViewById(R.id.layout_msg_system).setOnClickListener(this);
        getView().findViewById(R.id.layout_msg_apply).setOnClickListener(this);
        getView().findViewById(R.id.layout_msg_friend).setOnClickListener(this);
        messageListView = (ListView) getView().findViewById(R.id.lv_message);
        // tv_message_empty shows while the adapter holds no chats, for example before the first
        // reply arrives.
        messageListView.setEmptyView(getView().findViewById(R.id.tv_message_empty));
        messageListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new MessageDetailAdapter(getActivity());
        messageListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so returning from any screen opened here fetches
        // fresh counts.
        loadMessages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not resume it, so the reload is repeated here when it
        // becomes visible.
        if (!hidden) {
            loadMessages();
        }
    }

    @Override
    public void onDestroy() {
        // Drops requests queued under TAG so no reply is delivered to a fragment being destroyed.
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(TAG);
        super.onDestroy();
    }

    final void loadMessages() {
        HashMap<String, Object> params = new HashMap<>();
        // Only the user id is sent; with no saved session it is null, because UserSession returns
        // null for a missing key.
        params.put("userId", UserSession.getUserId());
        httpClient.postJson(TAG, "http://bet.server.example//myMessage/", params, new MessageCenterCallback(this));
    }

    @Override
    public void onClick(View v) {
        // None of the five rows passes extras to the screen it opens.
        switch (v.getId()) {
            case R.id.layout_msg_comment:
                startActivity(new Intent(getActivity(), UnreadCommentActivity.class));
                break;
            case R.id.layout_msg_invite:
                startActivity(new Intent(getActivity(), BetInviteActivity.class));
                break;
            case R.id.layout_msg_system:
                startActivity(new Intent(getActivity(), UnReadSysMsgActivity.class));
                break;
            case R.id.layout_msg_apply:
                startActivity(new Intent(getActivity(), JoinListActivity.class));
                break;
            case R.id.layout_msg_friend:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is the latest message of one chat; userid is the other user.
        MessageDetailVO chat = (MessageDetailVO) parent.getAdapter().getItem(position);
        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
        chatIntent.putExtra("key_other_userid", chat.getUserid());
        chatIntent.putExtra("key_other_nickname", chat.getNickName());
        chatIntent.putExtra("key_other_icon", chat.getIcon());
        startActivity(chatIntent);
    }
}
