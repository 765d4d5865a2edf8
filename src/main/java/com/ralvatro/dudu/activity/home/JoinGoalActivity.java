/*
 * Lets the user write an application to join a bet and posts it to the server. The bet id comes
 * from the key_bet_id extra when present; otherwise it falls back to the bet held in
 * AppConfig.selectedBet. A blank application after trimming is rejected with a toast. Otherwise a
 * progress dialog is shown and a POST carrying the user id, bet id and content is queued, and the
 * response and error listeners take over from there.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;

import java.util.HashMap;

public class JoinGoalActivity extends BaseActivity implements OnClickListener {
	private EditText contentInput;
	private TextView submitButton;

	private RequestQueue requestQueue;
	String betId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_goal);
		requestQueue = RequestQueueHolder.getRequestQueue(this);
		initViews();
	}

	private void initViews() {
		betId = getIntent().getStringExtra("key_bet_id");

		findTypedView(R.id.btn_toolbar_right).setOnClickListener(this);
		TextView textToolbar = findTypedView(R.id.text_toolbar);
		textToolbar.setText(resources.getString(R.string.stringTitle2));

		contentInput = findTypedView(R.id.text_content);
		submitButton = findTypedView(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				submitApplication();
				break;
			case R.id.btn_toolbar_right:
				finish();
				break;
		}
	}

	private void submitApplication() {
		// Trimming applies only to this emptiness check. The content sent below is the untrimmed
		// text, so "  hi " is posted with its spaces.
		if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
			showToast("申请内容不可以为空！");
		} else {
			progressDialog.setMessage("正在提交...");
			progressDialog.show();

			HashMap<String, Object> params = new HashMap<>();
			params.put("userId", UserSession.getUserId());
			// A null extra means the screen was opened without a bet id, so the globally selected
			// bet supplies it instead.
			if (betId != null) {
				params.put("betId", betId);
			} else {
				params.put("betId", AppConfig.selectedBet.getBetid());
			}
			params.put("content", contentInput.getText().toString());

			// The params map becomes the request body through RequestBodyBuilder. Both listeners
			// receive this activity so they can act on it when the reply or error arrives.
			ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, "http://api.example//applyParticipation/", new RequestBodyBuilder().buildRequest(params), new JoinGoalResponseListener(this), new JoinGoalErrorListener(this));
			requestQueue.add(request);
		}
	}
}
