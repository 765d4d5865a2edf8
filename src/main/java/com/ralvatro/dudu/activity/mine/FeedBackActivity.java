/*
 * Feedback form screen. The user types feedback and optional contact details, and the submit
 * button posts them with the session user id through HttpRequestClient, with
 * FeedBackResponseListener receiving the reply. The request carries requestTag, which finish uses
 * to cancel any request still queued when the screen closes. The back button also closes the
 * screen through finish.
 */
package com.ralvatro.dudu.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.net.RequestQueueHolder;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;

    private EditText contentInput;
    private EditText contactInput;
    private TextView submitButton;

    /**
     * The submit request and the cancelAll call in finish share this tag, and cancelling only
     * reaches requests posted with the same value.
     */
    private String requestTag = "MyFriendListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initViews();
    }

    private void initViews() {
        titleView = findTypedView(R.id.tv_tab_title);
        titleView.setText("用户反馈");
        backButton = findTypedView(R.id.back);
        backButton.setOnClickListener(this);

        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        contactInput = (EditText) findViewById(R.id.et_feedback_contact);
        submitButton = (TextView) findViewById(R.id.tv_feedback_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Volley does not deliver a cancelled request's reply, so a pending submit cannot reach
        // its listener after the screen has closed.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_feedback_submit:
                // The content is trimmed before the check, so input of only spaces counts as empty
                // and nothing is sent.
                String content = contentInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请先填写您宝贵的意见~");
                    return;
                }

                // The dialog is shown before the request is posted, and nothing in this class
                // dismisses it afterwards.
                progressDialog.show();
                progressDialog.setMessage("正在提交...");
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("content", content);
                // Contact is optional and is sent even when empty, as a trimmed string.
                params.put("contact", contactInput.getText().toString().trim());
                params.put("userId", UserSession.getUserId());
                new HttpRequestClient().postJson(requestTag, "http://api.example//feedback/",
                        params, new FeedBackResponseListener(this));
                break;
        }
    }
}
