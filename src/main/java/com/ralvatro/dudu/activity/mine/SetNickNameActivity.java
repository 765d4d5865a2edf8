/*
 * Edits the user's nickname. The field is prefilled from UserSession and limited by
 * ChineseLengthFilter. On save, the trimmed text is checked and, if it changed, posted to the
 * server, with the reply handled by SetNickNameCallback. Requests use requestTag, so finish() can
 * cancel one still pending.
 */
package com.ralvatro.dudu.activity.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.text.ChineseLengthFilter;

import java.util.HashMap;

public class SetNickNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private EditText nicknameInput;
    private TextView saveView;

    private String requestTag = "SetNickNameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        initViews();
        showCurrentNickname();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops a nickname request still pending under this screen's tag.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    private void showCurrentNickname() {
        nicknameInput.setText(UserSession.getNickName());
    }

    private void initViews() {
        findViewById(R.id.navigate_back).setOnClickListener(this);
        findViewById(R.id.clear_view).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText("昵称");
        nicknameInput = (EditText) findViewById(R.id.nickname_input);
        // setFilters replaces any filters set in the layout, so ChineseLengthFilter is the field's
        // only input filter.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new ChineseLengthFilter();
        nicknameInput.setFilters(inputFilters);
        saveView = (TextView) findViewById(R.id.navigate_save);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText("保存");
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_back:
                finish();
                break;
            case R.id.clear_view:
                // Only clears the field; nothing is saved until the save button is pressed.
                nicknameInput.setText("");
                break;
            case R.id.navigate_save:
                // The text is trimmed first, so surrounding spaces never reach the server and an
                // all-blank entry counts as empty.
                saveNickname(nicknameInput.getText().toString().trim());
                break;
        }
    }

    private void saveNickname(String nickname) {
        // Checks run in order: an unchanged name just closes the screen without a request, then
        // empty and too-short names are rejected. If the stored nickname is itself empty, an empty
        // entry also just closes the screen.
        if (nickname.equals(UserSession.getNickName())) {
            finish();
        } else if (TextUtils.isEmpty(nickname)) {
            showToast("昵称不可以为空！");
        } else if (nickname.length() < 2) {
            showToast("昵称至少为两个字符！");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userId", UserSession.getUserId());
            params.put("nickName", nickname);
            // The progress dialog is shown just before the post, which passes this screen's tag
            // and SetNickNameCallback.
            progressDialog.show();
            progressDialog.setMessage("正在修改...");
            httpClient.postJson(requestTag, "http://service.example//editNickName/", params, new SetNickNameCallback(this));
        }
    }

}
