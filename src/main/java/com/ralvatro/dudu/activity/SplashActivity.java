/*
 * Launch screen shown full screen for 3000 ms before OpenNextScreenTask picks the main, guide or
 * login screen. If the system only brought an existing task to the front, it finishes at once so
 * the running app shows instead of a second splash. openMain and openGuide pass on any
 * notification bundle so the pushed screen can still open, and openLogin does not. Each open
 * method finishes the splash so back does not return to it.
 */
package com.ralvatro.dudu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.ralvatro.dudu.GuideActivity;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.login.LoginActivity;

public class SplashActivity extends BaseActivity {
	Bundle savedState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	savedState = savedInstanceState;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
        	// Must come before setContentView, since BaseActivity reads the flag there; a
        	// full-screen window has no status bar to tint.
        	setTintStatusBar(false);
        }
        context = this;
        setContentView(R.layout.activity_splash);
        delayHandler = new SplashHandler(this);
        // OpenNextScreenTask runs after 3000 ms and picks one of the open methods below.
        delayHandler.postDelayed(new OpenNextScreenTask(this), 3000L);
    }
    
    final void openMain() {
    	Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        if(getIntent().getBundleExtra("action_notification_intent") != null) {
        	mainIntent.putExtra("action_notification_intent", getIntent().getBundleExtra("action_notification_intent"));
        }
    	startActivity(mainIntent);
        finish();
    }
    final void openGuide() {
    	Intent guideIntent = new Intent(SplashActivity.this, GuideActivity.class);
        if(getIntent().getBundleExtra("action_notification_intent") != null) {
        	guideIntent.putExtra("action_notification_intent", getIntent().getBundleExtra("action_notification_intent"));
        }
    	startActivity(guideIntent);
    	overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    	finish();
    }
    final void openLogin(){
    	Intent loginIntent ;
    	loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
		
		startActivity(loginIntent);
		finish();
    }

	SplashHandler delayHandler;
	private Context context;
}
