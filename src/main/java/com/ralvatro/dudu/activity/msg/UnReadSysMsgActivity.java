/*
 * Shows the user's system messages with a clear-all action. onCreate wires the views and, with the
 * progress dialog showing, calls loadMessages(true, 1). loadMessages passes its fresh flag and the
 * activity to SysMsgListCallback. The clear button gives a toast when the list is empty; otherwise
 * it opens a confirmation dialog that leads to clearAllMessages. markMessageRead posts a status
 * update for one message id and hands its list position to MarkMsgReadCallback. Every request uses
 * the tag "UnReadSysMsgActivity", which finish cancels.
 */
package com.ralvatro.dudu.activity.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.adapter.msg.SystemMsgAdapter;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

public class UnReadSysMsgActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView clearButton;
    PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    View emptyView;
    SystemMsgAdapter msgAdapter;
    /**
     * Package-visible for the listeners in this package; the page parameter of loadMessages has
     * the same name and shadows it.
     */
    int page = 1;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unread_sys_msg);
        // Both title buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.back_button).setOnClickListener(this);
        titleView = (TextView) findTypedView(R.id.tvTitle);
        clearButton = (TextView) findTypedView(R.id.right_button);
        titleView.setText("系统消息");
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);
        findViewById(R.id.right_button).setOnClickListener(this);
        emptyView = findViewById(R.id.sys_msg_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView) findViewById(R.id.sys_msg_list);
        msgAdapter = new SystemMsgAdapter(this);
        listView.setAdapter(msgAdapter);
        bindListeners();
        loadInitial();
    }

    @Override
    public void finish() {
        super.finish();
        RequestQueueHolder.getRequestQueue(this).cancelAll("UnReadSysMsgActivity");
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SysMsgPullListener(this));
        listView.setOnItemClickListener(new SysMsgItemClickListener(this));
    }

    private void loadInitial() {
        progressDialog.show();
        loadMessages(true, 1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.right_button: {
                // An empty adapter means nothing is shown to clear, so no dialog opens and no
                // request is sent.
                if (msgAdapter.getCount() == 0) {
                    showToast("暂无消息，无需清空");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("否要清空所有消息?");
                    // The clearing action sits on the negative button and "cancel" on the positive
                    // one. Because the dialog ignores back and outside touches, the user must
                    // press one of the two.
                    builder.setNegativeButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            clearAllMessages();
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
            default:
                break;
        }
    }

    void loadMessages(boolean fresh, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        // Page is put as an Integer, so the first load sends 1, not "1".
        params.put("page", page);
        params.put("showSize", AppConfig.PAGE_SIZE);
        httpClient.postJson("UnReadSysMsgActivity", "http://bet.server.example//mySystemMsgList/", params, new SysMsgListCallback(this, fresh));
    }

    /**
     * Shows the dialog itself because the clear button calls this directly from the confirmation
     * dialog.
     */
    final void clearAllMessages() {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        httpClient.postJson("UnReadSysMsgActivity", "http://bet.server.example//clearMsgList/", params, new ClearSysMsgCallback(this));
    }

    final void markMessageRead(String msgId, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgId", msgId);
        // Only the message id is sent. The position is for MarkMsgReadCallback, which gets the
        // activity along with it.
        httpClient.postJson("UnReadSysMsgActivity", "http://bet.server.example//updateSystemMsgStatus/", params, new MarkMsgReadCallback(this, position));
    }
}
