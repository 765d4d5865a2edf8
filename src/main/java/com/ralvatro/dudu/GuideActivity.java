/*
 * Shows the guide layout, clears the first-run flag as soon as it opens, and sends a tap on the
 * start button on to login.
 */
package com.ralvatro.dudu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.login.LoginActivity;
import com.ralvatro.dudu.utils.PreferenceUtils;

/**
 * First-run guide, shown once (guideSP/guideSP_first, read by the splash), then on to login.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTintStatusBar(false);
        setContentView(R.layout.activity_guide);
        // Cleared on creation, so the guide does not come back even if the user leaves without
        // tapping start.
        PreferenceUtils.putBooleanPreference(this, "guideSP", "guideSP_first", false);
        findViewById(R.id.btn_guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing takes the guide off the back stack, so back from login does not return to it.
        finish();
    }
}
