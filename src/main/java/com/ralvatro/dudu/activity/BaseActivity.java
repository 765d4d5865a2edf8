/*
 * Shared base for the app's screens: onCreate builds an HTTP client, a non-cancelable progress
 * dialog and a receiver for the exit broadcast, and onDestroy unregisters that receiver, so
 * subclasses must call through to both. Both setContentView overloads tint the status bar unless
 * tintStatusBar was cleared first. The remaining methods are small helpers for typed view lookup,
 * toasts, a logged-in check and hiding the keyboard.
 */
package com.ralvatro.dudu.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.a.b_2;
import com.umeng.message.PushAgent;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.utils.StatusBarUtils;
import com.ralvatro.dudu.utils.ToastUtils2;

public class BaseActivity extends FragmentActivity {
    protected Resources resources;
    public HttpRequestClient httpClient;
    public ProgressDialog progressDialog;
    private ExitReceiver exitReceiver;
    /**
     * Read only inside setContentView, so clearing it after the layout is set has no effect on
     * that layout.
     */
    public boolean tintStatusBar = true;
    public void setTintStatusBar(boolean tintStatusBar) {
        this.tintStatusBar = tintStatusBar;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new HttpRequestClient();
        exitReceiver = new ExitReceiver(this);
        registerReceiver(exitReceiver, new IntentFilter("com.ralvatro.dudu.exit"));
        resources = getResources();
		progressDialog = new ProgressDialog(this);
        // The user cannot cancel it, so whatever shows it must dismiss it, as
        // ReturnCroppedResultTask does for the crop screen.
        progressDialog.setCancelable(false);
        PushAgent.getInstance(this).onAppStart();
    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if(tintStatusBar)
            StatusBarUtils.setStatusBarColor(this, 0);
    }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if(tintStatusBar)
            StatusBarUtils.setStatusBarColor(this, 0);
    }
    @Override
    protected void onPause() {
        super.onPause();
        b_2.a(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        if(exitReceiver != null)
            unregisterReceiver(exitReceiver);
        exitReceiver = null;
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        b_2.b(this);
    }
    @SuppressWarnings("unchecked")
    public <T extends View> T findTypedView(int id) {
        return (T) super.findViewById(id);
    }
    public void showToast(String msg) {
		ToastUtils2.show(this, msg);
	}
    protected boolean hasUserInfo() {
		// True only when user id, user name and token are all non-null and non-empty; any one
		// missing counts as logged out.
		return !TextUtils.isEmpty(UserSession.getUserId()) && !TextUtils.isEmpty(UserSession.getUserName()) && !TextUtils.isEmpty(UserSession.getToken());
	}
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
