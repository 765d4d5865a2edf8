/*
 * Lets the user switch gender with two radio buttons and saves each new choice to the server at
 * once, with the reply going to SetGenderCallback. The buttons' initial state comes from
 * UserSession. The change listeners are attached only after that state is set, so opening the
 * screen sends no request.
 */
package com.ralvatro.dudu.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.net.RequestQueueHolder;

import java.util.HashMap;

public class SetGenderActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private RadioButton maleButton;
    private RadioButton femaleButton;

    private TextView titleView;

    private String requestTag = "SetGenderActivity";

    // maleButton的选中为1，女性为0
    String gender = UserSession.getGender();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gender);
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText("性别");
        findViewById(R.id.navigate_back).setOnClickListener(this);
        maleButton = (RadioButton) findViewById(R.id.radio_male);
        femaleButton = (RadioButton) findViewById(R.id.radio_female);
        initGenderState();
    }

    private void initGenderState() {
        // Gender "0" checks the female button; null or any other value checks male, matching the
        // rule in PersonalInfoActivity.
        if (UserSession.getGender() != null && UserSession.getGender().equals("0")) {
            femaleButton.setChecked(true);
        } else {
            maleButton.setChecked(true);
        }
        // Attached after setChecked on purpose. Registered earlier, the initial check would fire
        // onCheckedChanged and submit the unchanged gender.
        maleButton.setOnCheckedChangeListener(this);
        femaleButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_back:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any gender request still pending under this screen's tag.
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    /**
     * 有新选中时只处理这个新的选择，选中后马上发出修改性别的服务请求。
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // A switch can report the newly unchecked button as well as the checked one. Only the
        // checked call acts, so one request is sent per change.
        if (isChecked) {
            if (id == R.id.radio_male) {
                gender = "1";
            } else if (id == R.id.radio_female) {
                gender = "0";
            }
            submitGender();
        }
    }

    /**
     * 修改性别的服务请求
     */
    private void submitGender() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        // Sent as "1" for male and "0" for female; UserSession is not updated by this method.
        params.put("gender", gender);
        progressDialog.show();
        progressDialog.setMessage("正在设置...");
        httpClient.postJson(requestTag, "http://service.example//editGender/", params, new SetGenderCallback(this));
    }

}
