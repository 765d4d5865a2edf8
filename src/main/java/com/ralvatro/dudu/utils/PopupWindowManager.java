/*
 * Builds, shows and handles clicks for the app's bottom-anchored popup menus on an Activity. Each
 * show method inflates a layout and wires its buttons either to the caller's listener or to this
 * object. It then dims the host window to alpha 0.7, shows the popup and stores it in the shared
 * popupWindow field, so only the latest popup is tracked. Choices from the input and select popups
 * come back through resultCallback. Bet actions use the BetBean given to setBet, and the login
 * buttons post requests through HttpRequestClient.
 */
package com.ralvatro.dudu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.application.MyApp;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.countdown.CodeCountDownTimer;
import com.ralvatro.dudu.global.PopCallback;
import com.ralvatro.dudu.net.HttpRequestClient;

import java.util.HashMap;

public class PopupWindowManager implements OnClickListener,
		OnKeyListener, OnDismissListener {
	
	
	private static String TAG = "PopupWindowManager";
	/**
	 * Popup most recently shown by any show method; each show call overwrites it, and onClick,
	 * onKey and submitInput dismiss whatever it holds.
	 */
	PopupWindow popupWindow = null;
	private EditText phoneEditText;
	private ImageView clearImage;

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/**
	 * Must be an Activity, because every show method casts it to dim and restore the window.
	 */
	Context context;

	private EditText codeEditText;

	/**
	 * Guards sendSmsCode and login; while it is false, both only show a toast and return.
	 */
	private boolean loggedIn = false;

	CodeCountDownTimer countdownTimer;

	private EditText editText;
	BooleanCallback callback;
	/**
	 * Bet targeted by the delete and complain buttons; while it is null those buttons do nothing
	 * and the popup stays open.
	 */
	private BetBean bet;
	/**
	 * Parallel to buttonTags: the button at index i gets the text of string i as its tag, and
	 * onClick passes that text to resultCallback.
	 */
	private int[] buttonIds = new int[] { R.id.button7, R.id.button8,
			R.id.button9, R.id.button10, R.id.button11, R.id.button12,
			R.id.button13, R.id.button14 };
	private int[] buttonTags = new int[] {R.string.big_win, R.string.small_win, R.string.big_lose, R.string.small_lose,
			R.string.failed, R.string.shut, R.string.win, R.string.lose };
	/**
	 * The six choice buttons of the select popup; button19 and button20 are hidden when showcancel
	 * is false.
	 */
	private int[] sheetButtonIds = new int[] { R.id.button15,
			R.id.button16, R.id.button17, R.id.button18, R.id.button19,
			R.id.button20 };
	/**
	 * Receives the chosen text; showInputPopup and the select popups share it, so the last show
	 * call decides who is notified.
	 */
	PopCallback<String> resultCallback;

	public BooleanCallback getCallback() {
		return callback;
	}

	public void setCallback(BooleanCallback callback) {
		this.callback = callback;
	}

	public void setBet(BetBean bet) {
		this.bet = bet;
	}

	public PopupWindowManager(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Shows the tab menu: cancel dismisses, scan and okexucai go to the caller's listener, and
	 * send goes to onClick, which dismisses.
	 */
	public PopupWindow showMainMenu(View parent, OnClickListener listener) {
		View view = View.inflate(context, R.layout.bettalk_tab_menu, null);
		view.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
		view.findViewById(R.id.button_scan)
				.setOnClickListener(listener);
		view.findViewById(R.id.button_okexucai)
				.setOnClickListener(listener);
		view.findViewById(R.id.button_send).setOnClickListener(this);
		view.setOnKeyListener(this);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// PopupWindow holds a single dismiss listener, so the anonymous one set below replaces
		// this one, and its alpha restore is what runs on dismiss.
		popupWindow.setOnDismissListener(this);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置popupwindow显示的动画
		WindowManager.LayoutParams windowParams = ((Activity) this.context)
				.getWindow().getAttributes();
		// Dims the whole Activity window while the popup is up; the dismiss listener sets alpha
		// back to 1.0.
		windowParams.alpha = 0.7F;
		((Activity) this.context).getWindow().setAttributes(windowParams);
		popupWindow.setAnimationStyle(R.style.MenuBottomPopup);
		// A background drawable is set so that outside touches and the back key can close the
		// focusable popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams windowParams = ((Activity) PopupWindowManager.this.context)
						.getWindow().getAttributes();
				windowParams.alpha = 1.0F;
				((Activity) PopupWindowManager.this.context).getWindow()
						.setAttributes(windowParams);
		
			}
		});
		// Anchored at the bottom centre of the parent's window, with the -1, -1 offsets added to
		// that position.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
		return popupWindow;
	}
	/**
	 * Uses the same window setup as showMainMenu; type 0 selects the first set of expert status
	 * texts and icons, and any other value selects the third.
	 */
	public PopupWindow showStatusMenu(View parent, int type,
			OnClickListener listener) {
		View view = View.inflate(context, R.layout.dialog_status_menu, null);
		view.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
		
		TextView title = (TextView) view.findViewById(R.id.text_title);
		TextView text = (TextView) view.findViewById(R.id.text_content);
		ImageView icon1 = (ImageView) view.findViewById(R.id.imageView_left);
		ImageView icon2 = (ImageView) view.findViewById(R.id.imageView_right);
		if(type == 0) {
			title.setText(context.getResources().getText(R.string.status_expertstatus001_title));
			text.setText(context.getResources().getText(R.string.status_expertstatus001_text));
			icon1.setImageResource(R.mipmap.document_expert_001);
			icon2.setImageResource(R.mipmap.document_vip_003);
		} else {
			title.setText(context.getResources().getText(R.string.status_expertstatus003_title));
			text.setText(context.getResources().getText(R.string.status_expertstatus003_text));
			icon1.setImageResource(R.mipmap.document_expert_002);
			icon2.setImageResource(R.mipmap.document_vip_004);
		}
		view.findViewById(R.id.button_modify)
				.setOnClickListener(listener);
		view.findViewById(R.id.button_ok)
				.setOnClickListener(listener);
		view.findViewById(R.id.button_send).setOnClickListener(this);
		view.setOnKeyListener(this);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(this);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置popupwindow显示的动画
		WindowManager.LayoutParams windowParams = ((Activity) this.context)
				.getWindow().getAttributes();
		windowParams.alpha = 0.7F;
		((Activity) this.context).getWindow().setAttributes(windowParams);
		popupWindow.setAnimationStyle(R.style.MenuBottomPopup);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams windowParams = ((Activity) PopupWindowManager.this.context)
						.getWindow().getAttributes();
				windowParams.alpha = 1.0F;
				((Activity) PopupWindowManager.this.context).getWindow()
						.setAttributes(windowParams);
		
			}
		});
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
		return popupWindow;
	}

	public PopupWindow showSimplePopup(View parent, boolean showdelete) {
		return showOptionsPopup(parent, showdelete, this);
	}

	/**
	 * Shows the bet operations sheet; showSimplePopup passes this object as the listener, so
	 * delete and complain go through onClick and act on the bet from setBet.
	 */
	public PopupWindow showOptionsPopup(View parent, boolean showdelete,
			OnClickListener listener) {
		View view = View.inflate(context, R.layout.bettalk_bet_operations, null);
		view.findViewById(R.id.button_bet_cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
		
		View delete = view.findViewById(R.id.button_delete);
		// Delete is only hidden, so its click listener is still attached.
		if(showdelete) {
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}
		delete.setOnClickListener(listener);
		view.findViewById(R.id.button_close)
				.setOnClickListener(listener);
		view.findViewById(R.id.button_complain)
				.setOnClickListener(listener);
		WindowManager.LayoutParams windowParams = ((Activity) this.context)
				.getWindow().getAttributes();
		windowParams.alpha = 0.7F;
		((Activity) this.context).getWindow().setAttributes(windowParams);
		
		view.setOnKeyListener(this);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(this);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置popupwindow显示的动画
		popupWindow.setAnimationStyle(R.style.MenuBottomPopup);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams windowParams = ((Activity) PopupWindowManager.this.context)
						.getWindow().getAttributes();
				windowParams.alpha = 1.0F;
				((Activity) PopupWindowManager.this.context).getWindow()
						.setAttributes(windowParams);
		
			}
		});
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
		return popupWindow;
	}

	/**
	 * Shows the custom keyboard: the eight preset buttons return their tag text, while typed text
	 * goes through submitInput on the IME Go action or on a click of textView1.
	 */
	public PopupWindow showInputPopup(View parent, PopCallback<String> callback) {
		resultCallback = callback;
		View view = View.inflate(context, R.layout.dialog_numkeyboard_diy, null);
		view.findViewById(R.id.view_keyboardcancel).setOnClickListener(
				this);
		view.findViewById(R.id.view_finished).setOnClickListener(this);
		view.setOnKeyListener(this);
		for (int i = 0; i < buttonIds.length; i++) {
			View textView = view.findViewById(buttonIds[i]);
			textView.setOnClickListener(this);
			textView.setTag(context.getResources().getString(buttonTags[i]));
		}
		editText = (EditText) view.findViewById(R.id.edittext_diy);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					// Passing on submitInput's result consumes the Go action only when the text
					// was accepted; empty input leaves the action unhandled.
					return submitInput();
				}
				return false;
			}
		});
		view.findViewById(R.id.textView1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						submitInput();
					}
				});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOnDismissListener(this);
		WindowManager.LayoutParams windowParams = ((Activity) this.context)
				.getWindow().getAttributes();
		windowParams.alpha = 0.7F;
		((Activity) this.context).getWindow().setAttributes(windowParams);

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置popupwindow显示的动画
		
		popupWindow.setAnimationStyle(R.style.MenuBottomPopup);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams windowParams = ((Activity) PopupWindowManager.this.context)
						.getWindow().getAttributes();
				windowParams.alpha = 1.0F;
				((Activity) PopupWindowManager.this.context).getWindow()
						.setAttributes(windowParams);
			}
		});
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
		return popupWindow;
	}
	
	/**
	 * Hides the soft keyboard, then rejects text that is empty after trimming, with a toast and a
	 * false result that leaves the popup open. Otherwise it passes the untrimmed text to
	 * resultCallback, dismisses and returns true. For example, "  " is rejected and " 5 " is
	 * delivered as " 5 ".
	 */
	final boolean submitInput() {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(
					editText.getApplicationWindowToken(), 0);
		}
		if (editText != null) {
			if (TextUtils.isEmpty(editText.getText().toString().trim())) {
				ToastUtils2.show(MyApp.getInstance(), "自定义内容不能为空!");
				return false;
			} else {
				resultCallback.popCallback(editText
						.getText().toString());
			}
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return true;
	}

	/**
	 * Select popup with button19 and button20 shown.
	 */
	public PopupWindow showSelectPopup(View parent,
			PopCallback<String> callback) {
		return showSelectPopupWithCallback(true, parent, callback);
	}

	public PopupWindow showSelectPopupWithCallback(boolean showcancel,
			View parent, PopCallback<String> callback) {
		resultCallback = callback;
		View contentView = View.inflate(this.context,
				R.layout.bettalk_dialog_miniwindow, null);
		for (int i = 0; i < sheetButtonIds.length; i++) {
			View view = contentView.findViewById(sheetButtonIds[i]);
			view.setOnClickListener(this);
			// With showcancel false, button19 and button20 are hidden and the other four stay
			// visible.
			if ((sheetButtonIds[i] == R.id.button19 || sheetButtonIds[i] == R.id.button20)
					&& !showcancel) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}

			// The tag is the button's resource id as a decimal string, and that string is what
			// onClick hands to resultCallback.
			view.setTag(sheetButtonIds[i] + "");
		}
		contentView.findViewById(R.id.button_send).setOnClickListener(this);
		contentView.setOnKeyListener(this);
		// The height is the screen height minus the status bar; for example, 1920 - 75 = 1845 px.
		this.popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, AppConfig.screenHeight
				- getStatusBarHeight(this.context));
		this.popupWindow.setOnDismissListener(this);
		this.popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		WindowManager.LayoutParams windowParams = ((Activity) this.context)
				.getWindow().getAttributes();
		windowParams.alpha = 0.7F;

		((Activity) this.context).getWindow().setAttributes(windowParams);
		this.popupWindow.setAnimationStyle(R.style.MenuBottomPopup);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams windowParams = ((Activity) PopupWindowManager.this.context)
						.getWindow().getAttributes();
				windowParams.alpha = 1.0F;
				((Activity) PopupWindowManager.this.context).getWindow()
						.setAttributes(windowParams);
			}
		});
		// Anchored to the top with a y offset equal to the popup height, the same screen height
		// minus status bar value used above.
		this.popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, -1, AppConfig.screenHeight
				- getStatusBarHeight(this.context));
		return this.popupWindow;
	}

	@Override
	public void onClick(View v) {
		// Single handler for every popup button wired to this object; the view id selects the
		// action.
		switch (v.getId()) {
		case R.id.button_back:
		case R.id.button_send:
		case R.id.view_keyboardcancel:
			if (popupWindow != null && popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			break;
		case R.id.button7:
		case R.id.button8:
		case R.id.button9:
		case R.id.button10:
		case R.id.button11:
		case R.id.button12:
		case R.id.button13:
		case R.id.button14:
			// Keyboard presets: the tag holds the string text set in showInputPopup.
			resultCallback.popCallback(v.getTag().toString());
			if (popupWindow != null && popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			break;
		case R.id.imageview_clear:
			if (null != phoneEditText) {
				phoneEditText.setText("");
			}
			clearImage.setVisibility(View.GONE);
			break;
		// The countdown starts before sendSmsCode runs, so it starts even when sendSmsCode returns
		// early at its loggedIn check.
		case R.id.button_get_code:
			// 获取短信验证码
			countdownTimer.start();
			sendSmsCode();
			break;
		case R.id.button_login:
			// 登录
			login();
			break;
		case R.id.button_delete:
			// Dismisses only after the request is posted, and only when a bet was set.
			if(null != bet) {
				deleteBet(bet.getBetid());
				this.popupWindow.dismiss();
			}
			break;
		case R.id.button_complain:
			if(null != bet) {
				complain(bet.getBetid());
				this.popupWindow.dismiss();
			}
			break;
		case R.id.button_close:
			this.popupWindow.dismiss();
			break;
		// Select sheet choices: the tag is the button id as a string, set in
		// showSelectPopupWithCallback.
		case R.id.button15:
		case R.id.button16:
		case R.id.button17:
		case R.id.button18:
		case R.id.button19:
		case R.id.button20:
			resultCallback.popCallback(v.getTag().toString());
			if (popupWindow != null && popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDismiss() {
		// Runs only while this object is still the popup's dismiss listener; clearing the field
		// makes the later null checks skip dismissing.
		popupWindow = null;
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when
	 * the dimension is missing, and the height then stays 0 px.
	 */
	public int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0)
			statusBarHeight = context.getResources().getDimensionPixelSize(
					resourceId);
		return statusBarHeight;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false lets the event continue to other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return false;
	}

	/****************** 登录页面显示相关 *********************************************/
	/* 发送验证码 */
	private void sendSmsCode() {
		// When loggedIn is false this stops with a toast, before the phone field is read.
		if (!loggedIn) {
			ToastUtils.show(context, R.string.sendsmscodefailed);
			return;
		}
		// postJson
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Sends the phone text with the fixed type and channelType values, and the reply goes to a
		// LoginResponseListener built with this manager.
		param.put("phone", phoneEditText.getText().toString());
		param.put("type", "02");
		param.put("channelType", "WZ");
		HttpRequestClient client = new HttpRequestClient();
		client.postJson(TAG, "https://service.example//sendsms/", param,
				new LoginResponseListener(this));
	}

	/* 登录 */
	private void login() {
		if (!loggedIn) {
			ToastUtils.show(context, R.string.sendsmscodefailed);
			return;
		}
		// The code is checked for emptiness without trimming, so a code made only of spaces is
		// still sent.
		String code = codeEditText.getText().toString();

		if (TextUtils.isEmpty(code)) {
			ToastUtils.show(context, R.string.codeisempty);
			return;
		}

		// postJson
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phoneEditText.getText().toString());
		param.put("type", "02");
		param.put("code", code);
		HttpRequestClient client = new HttpRequestClient();
		// The reply goes to a LoginSuccessListener built with this manager.
		client.postJson(TAG, "https://service.example//login/", param,
				new LoginSuccessListener(this));
	}

	/**
	 * 投诉
	 * @param betId
	 */
	private void complain(String betId) {
		// Posts the bet id with the session user id, and ReportResponseListener receives the
		// reply.
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Sends the current session user id. A network failure shows a toast.
		param.put("userId", UserSession.getUserId());
		param.put("betId", betId);
		HttpRequestClient client = new HttpRequestClient();
		client.postJson(TAG, "https://service.example//userComplaint/", param,
				new ReportResponseListener(this));
	}
	
	/**
	 * 删除
	 * @param betId
	 */
	private void deleteBet(String betId) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Same request shape as complain. A network failure here is silent.
		param.put("userId", UserSession.getUserId());
		param.put("betId", betId);
		HttpRequestClient client = new HttpRequestClient();
		// onClick dismisses the popup as soon as this method returns; the reply goes to
		// DeleteResponseListener.
		client.postJson(TAG, "https://service.example//delBet/", param,
				new DeleteResponseListener(this));
	}
}
