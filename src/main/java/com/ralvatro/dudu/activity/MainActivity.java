/*
 * Home screen holding four tab fragments in one container. The key_where extra picks the first tab
 * in onCreate and again in onNewIntent, and switchFragment adds each fragment on its first use and
 * afterwards only hides and shows it, so the fragments keep their state. onCreate also enables
 * push registration with the user id as alias, listens for local new-message broadcasts and opens
 * any screen carried by a notification bundle; onResume refreshes the unread count. A guide
 * overlay is shown only over the first tab, driven by onToggled and cleared by a tap.
 */
package com.ralvatro.dudu.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.PushBean;
import com.ralvatro.dudu.fragment.battle.BattleFragment;
import com.ralvatro.dudu.fragment.home.SquareFragment;
import com.ralvatro.dudu.fragment.mine.MineFragment;
import com.ralvatro.dudu.fragment.msg.MessageFragment;
import com.ralvatro.dudu.listener.FlagCallback;
import com.ralvatro.dudu.net.ApkUpdater;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.notification.CustomNotificationHandler;
import com.ralvatro.dudu.utils.PreferenceUtils;
import com.ralvatro.dudu.utils.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, FlagCallback{
	TextView squareTab;
	TextView mineTab;
	TextView messageTab;
	TextView battleTab;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private Fragment currentFragment = null;
	private FrameLayout fragmentContainer;
	private BattleFragment battleFragment;
	private SquareFragment squareFragment;
	private MineFragment mineFragment;
	private MessageFragment messageFragment;
	/**
	 * Values for the key_where extra, with WHERE_BATTLE also the default when the extra is absent;
	 * they map to tab indexes as 9 to 0, 12 to 1, 11 to 2 and 10 to 3.
	 */
	public static int WHERE_MINE = 10;
	public static int WHERE_MESSAGE = 11;
	public static int WHERE_SQUARE = 12;
	public static int WHERE_BATTLE = 9;
	private int where;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * never exits.
	 */
	private long lastBackPressTime;
	/**
	 * Built with the activity on the main thread, so PushRegisterCallback can post its work back
	 * to that thread through it.
	 */
	public Handler handler = new Handler();
	/**
	 * Order matters: switchFragment selects the entry at the index it is given, so this list must
	 * follow the indexes 0 to 3 passed with each fragment.
	 */
	List<View> tabViews = new ArrayList<View>();
	public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);
	PushAgent pushAgent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		where = getIntent().getIntExtra("key_where", WHERE_BATTLE);
		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();
		pushAgent.enable(registerCallback);
		pushAgent.setExclusiveAlias(UserSession.getUserId(), "user");
		initViews();
		registerNewMsgReceiver();
		// SplashActivity forwards this bundle when the app was opened from a notification, and its
		// pushBean decides which screen opens on top.
		if(getIntent().getBundleExtra("action_notification_intent") != null) {
			CustomNotificationHandler.openActivityFromPush(this, (PushBean) getIntent().getBundleExtra("action_notification_intent").getSerializable("pushBean"));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent, and the key_where read below, see the new
		// extras rather than the launch intent.
		setIntent(intent);
		where = getIntent().getIntExtra("key_where", WHERE_BATTLE);
		if(where == WHERE_MINE) {
			switchFragment(mineFragment, 3);
			mineTab.setSelected(true);
		} else if(where == WHERE_MESSAGE) {
			switchFragment(messageFragment, 2);
			messageTab.setSelected(true);
		} else if (where == WHERE_SQUARE) {
			switchFragment(squareFragment, 1);
			squareTab.setSelected(true);
		} else if (where == WHERE_BATTLE) {
			switchFragment(battleFragment, 0);
			battleTab.setSelected(true);
		}
	}

	BroadcastReceiver newMsgReceiver;
	private void registerNewMsgReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralvatro.dudu.newmsg");
		newMsgReceiver = new NewMsgReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(newMsgReceiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		//cancelAll
		RequestQueueHolder.getRequestQueue(this).cancelAll("MainActivity");
		// Pairs with registerNewMsgReceiver, which onCreate calls.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(newMsgReceiver);
		super.onDestroy();
	}
	ImageView messageIcon;

	LinearLayout guideLayout;
	private void initViews() {
		//GuideView
		guideLayout = findTypedView(R.id.guideLayout);
		guideLayout.setOnClickListener(this);
		battleTab = (TextView) findViewById(R.id.tv_main_win);
		messageIcon = findTypedView(R.id.iv_tab_message);
		fragmentContainer = findTypedView(R.id.fl_main_container);
		squareTab = findTypedView(R.id.tv_main_square);
		mineTab = findTypedView(R.id.tv_main_mine);
		messageTab = findTypedView(R.id.tv_main_message);
		RelativeLayout messageHost = findTypedView(R.id.rl_tab_message);
		tabViews.add(battleTab);
		tabViews.add(squareTab);
		tabViews.add(messageTab);
		tabViews.add(mineTab);
		battleFragment = new BattleFragment();
		squareFragment = new SquareFragment();
		mineFragment = new MineFragment();
		messageFragment = new MessageFragment();
		fragmentManager = getSupportFragmentManager();
		battleTab.setOnClickListener(this);
		squareTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		// The message tab listens on its RelativeLayout host, which also holds the message icon,
		// so onClick matches rl_tab_message and not the TextView.
		messageHost.setOnClickListener(this);
		if(where == WHERE_MINE) {
			switchFragment(mineFragment, 3);
			mineTab.setSelected(true);
		} else if(where == WHERE_MESSAGE) {
			switchFragment(messageFragment, 2);
			messageTab.setSelected(true);
		} else if (where == WHERE_SQUARE) {
			switchFragment(squareFragment, 1);
			squareTab.setSelected(true);
		} else if (where == WHERE_BATTLE) {
			switchFragment(battleFragment, 0);
			battleTab.setSelected(true);
		}
		ApkUpdater updater = new ApkUpdater(this, RequestQueueHolder.getRequestQueue(this), false);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	int currentIndex = 0;
	boolean guideShown = false;
	/**
	 * index must be 0 to 3 in tabViews order; the method records it, sets the guide overlay for
	 * tab 0, and swaps the visible fragment in one transaction.
	 */
	private void switchFragment(Fragment targetFragment, int index) {
		currentIndex = index;
		if(index == 0 && guideShown) {
			guideLayout.setVisibility(View.VISIBLE);
		} else
			guideLayout.setVisibility(View.GONE);

		transaction = fragmentManager.beginTransaction();
		// isAdded only turns true once a committed transaction has run, so a first visit takes
		// just the add branch, and later visits take the hide-and-show branch.
		if (!targetFragment.isAdded()) {
			if (currentFragment != null)
				transaction.hide(currentFragment).add(R.id.fl_main_container, targetFragment);
			else {
				transaction.add(R.id.fl_main_container, targetFragment);
			}
		}
		if (targetFragment.isAdded()) {
			if (currentFragment != null)
				transaction.hide(currentFragment).show(targetFragment);
			else {
				transaction.show(targetFragment);
			}
		}
		// Compares ids, so only the tab at index ends up selected and every other tab is cleared.
		for (View tabView : tabViews) {
			if(tabView.getId() == tabViews.get(index).getId())
				tabView.setSelected(true);
			else
				tabView.setSelected(false);
		}

		// commit runs later, but currentFragment is updated now so the next switch hides the right
		// fragment.
		transaction.commit();
		currentFragment = targetFragment;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms exit the app: the first shows a toast, and the
			// second broadcasts the exit action and finishes. Other keys go on to the default
			// handling.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				showToast("再按一次退出程序");
			} else {
				// BaseActivity registers an ExitReceiver for this action in every screen built on
				// it.
				sendBroadcast(new Intent("com.ralvatro.dudu.exit"));
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ShareHelper.getInstance().init(this);
		refreshUnreadCount();
	}
	public void refreshUnreadCount() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getUserId());
		// Sent under the request tag MainActivity, which onDestroy uses to cancel pending
		// requests; UnreadMsgCallback handles the reply.
		new HttpRequestClient().postJson("MainActivity", "http://bet.example//unreadSystemMsgCount/", params, new UnreadMsgCallback(this));
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_main_win){

		}
		switch (v.getId()) {
		case R.id.tv_main_win:
			switchFragment(battleFragment, 0);
			break;
		case R.id.tv_main_square:
			switchFragment(squareFragment, 1);
			break;
		case R.id.rl_tab_message:
			switchFragment(messageFragment, 2);
			break;
		case R.id.tv_main_mine:
			switchFragment(mineFragment, 3);
			break;
		case R.id.guideLayout:
			// Saving false under guideSP_show in the guideSP preferences records that the guide
			// was dismissed.
			guideShown = false;
			PreferenceUtils.putBooleanPreference(this, "guideSP", "guideSP_show", false);
			guideLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	@Override
	public void onToggled(boolean toggled) {
		// Remembers the flag so switchFragment shows the overlay again on a return to tab 0; the
		// overlay is visible only while tab 0 is current.
		guideShown = toggled;
		if(toggled && currentIndex == 0)
			guideLayout.setVisibility(View.VISIBLE);
		else
			guideLayout.setVisibility(View.GONE);
	}

}
