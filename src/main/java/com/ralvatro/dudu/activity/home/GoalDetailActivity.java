/*
 * Shows one goal (a bet) in detail. It reads the bet and owner ids from the launching intent,
 * posts a detail request on every resume, and showBet fills the header, picture row and bottom
 * buttons from the answer. A ViewPager holds three fragments (survey, proof pictures, comments)
 * kept in step with three radio tabs through currentTab, so checking a tab moves the pager and
 * swiping a page checks the tab. The bottom buttons are bound by setupOwnerButtons when the
 * signed-in user owns the bet, and by bindPkStatus otherwise. currentBet stays null until the
 * first detail answer arrives, and the share, more and follow paths all need it. Results from the
 * comment and upload screens reload the detail.
 */
package com.ralvatro.dudu.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.transition.launch.TransitionLauncher;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.FragmentListAdapter;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.fragment.home.CommentListFragment;
import com.ralvatro.dudu.fragment.home.GoalSurveyFragment;
import com.ralvatro.dudu.fragment.home.ProvePicFragment;
import com.ralvatro.dudu.net.ApiJsonRequest;
import com.ralvatro.dudu.net.RequestBodyBuilder;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.PopupWindowManager;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.view.CircleImageView;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 目标详情的activity
 *
 */
public class GoalDetailActivity extends BaseActivity implements OnPageChangeListener, OnClickListener,
		OnCheckedChangeListener, OnRefreshListener {

	private TextView attentionText;// 关注
	private TextView pkButton;// 参与PK
	private TextView commentButton;// 评论赛事

	private EmojiconTextView descriptionText;// 正文详情

	private CircleImageView avatarImage;// 头像
	private TextView nicknameText;// 昵称
	private TextView timeText;// 创建时间
	private TextView wagerText;// 金额
	private TextView titleText;// 标题
	private TableLayout picsLayout;// 图片

	// tab和viewpager
	private RadioButton surveyTab;
	private RadioButton proofTab;
	private RadioButton commentTab;
	private ImageView resultIcon;

	private ViewPager pager;

	private GoalSurveyFragment surveyFragment;
	private ProvePicFragment proofFragment;
	private CommentListFragment commentFragment;

	/**
	 * Tag passed with the detail request, so finish can cancel requests still pending under it.
	 */
	private String requestTag = "GoalDetailActivity";

	/**
	 * Index of the selected tab; 0, 1 and 2 match the order of the fragments added to the pager,
	 * so one value serves as both tab id and page position.
	 */
	private int currentTab = 0;
	private final int tabSurvey = 0;// 默认
	private final int tabProof = 1;
	private final int tabComment = 2;
	/**
	 * Request codes for screens whose result should reload the detail; the comment screen uses the
	 * literal 11 further down.
	 */
	private final int requestReloadDetail = 10;

	/**
	 * 上传图证 请求码
	 */
	private final int requestUploadPic = 12;

	// 目标id
	private String betId;
	// 用户id 责任人ID
	private String publishUserId;

	private RequestQueue requestQueue;

	/**
	 * Both parameter objects are shared by every picture in the row. Only the middle picture gets
	 * the big ones, whose 10px side margins space the three tiles apart.
	 */
	private RelativeLayout.LayoutParams bigPicParams;
	private RelativeLayout.LayoutParams smallPicParams;

	Activity activity;
	BetBean bet;

	/**
	 * Set by showBet from the latest detail answer. It is null before then, and the share and more
	 * buttons do nothing while it is.
	 */
	public BetBean currentBet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goal_detail);
		requestQueue = RequestQueueHolder.getRequestQueue(this);
		// Either id may be missing; loadDetail then falls back to AppConfig.selectedBet.
		betId = getIntent().getStringExtra("key_bet_id");
		publishUserId = getIntent().getStringExtra("key_publishUserId");
		initViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-initialises the share helper when the activity comes back to the front, such as after
		// a share screen it opened.
		ShareHelper.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		// The detail is reloaded on every resume, so returning from the comment, upload or any
		// other screen always shows fresh data. The load is posted to the pager, so that it goes
		// out once the pager is laid out and has made the pages that its answer fills.
		pager.post(new Runnable() {
			@Override
			public void run() {
				loadDetail();
			}
		});
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		super.finish();
		// Cancels pending requests tagged with requestTag, the tag loadDetail uses, so no detail
		// answer is delivered after leaving.
		RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
	}

	private void initViews() {

		moreButton = (ImageView) findViewById(R.id.iv_navbar_option);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(this);

		// 分享按钮
		shareButton = (ImageView) findTypedView(R.id.btn_share);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.VISIBLE);

		// Tile side for three pictures in a row: screen width minus the two medium paddings and
		// the middle tile's 20px of margins, divided by 3. For a 1080px screen with 30px padding,
		// (1080 - (60 + 20)) / 3 = 333.
		int width = (AppConfig.screenWidth - (getResources().getDimensionPixelSize(R.dimen.padding_medium) * 2 + 20)) / 3;
		LogUtils.logDebug("lm_", "" + width);

		activity = this;

		bigPicParams = new RelativeLayout.LayoutParams(width, width);
		bigPicParams.setMargins(10, 0, 10, 0);// 左右间距
		smallPicParams = new RelativeLayout.LayoutParams(width, width);

		// Tab to open on, taken from the intent; showBet checks it once the detail arrives.
		currentTab = getIntent().getIntExtra("key_comment", 0);

		popupAnchor = findTypedView(R.id.activity_root_layout);

		findTypedView(R.id.iv_navbar_back).setOnClickListener(this);
		((TextView) findTypedView(R.id.tv_navbar_title)).setText("目标详情");

		refreshLayout = (PullToRefreshTopLayout) findTypedView(R.id.scrollView);
		refreshLayout.setOnRefreshListener(this);

		avatarImage = (CircleImageView) findTypedView(R.id.iv_avatar);
		avatarImage.setOnClickListener(this);
		nicknameText = (TextView) findTypedView(R.id.tv_nickname);
		timeText = (TextView) findTypedView(R.id.tv_time);
		wagerText = (TextView) findTypedView(R.id.tv_wager);
		titleText = (TextView) findTypedView(R.id.tv_title);
		descriptionText = (EmojiconTextView) findTypedView(R.id.tv_description);
		picsLayout = (TableLayout) findTypedView(R.id.layout_detail_header);

		surveyTab = (RadioButton) findTypedView(R.id.btn_survey);
		proofTab = (RadioButton) findTypedView(R.id.btn_proof);
		commentTab = (RadioButton) findTypedView(R.id.btn_comment);
		resultIcon = (ImageView) findTypedView(R.id.iv_result);
		pager = (ViewPager) findTypedView(R.id.viewpager);

		pkButton = (TextView) findTypedView(R.id.btn_pk);
		attentionText = (TextView) findTypedView(R.id.btn_attention);
		commentButton = (TextView) findTypedView(R.id.btn_comment2);

		surveyFragment = new GoalSurveyFragment();
		proofFragment = new ProvePicFragment();
		commentFragment = new CommentListFragment();

		// All three fragments share the page's pull-to-refresh layout, and onRefresh routes each
		// pull to the visible tab.
		surveyFragment.setPullRefreshLayout(refreshLayout);
		proofFragment.setPullRefreshLayout(refreshLayout);
		commentFragment.setPullRefreshLayout(refreshLayout);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(surveyFragment);
		fragments.add(proofFragment);
		fragments.add(commentFragment);

		// A limit of 3 covers both other pages, so no fragment is torn down on a tab switch and
		// the bet handed to each stays in place.
		pager.setOffscreenPageLimit(3);
		FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(this);

		surveyTab.setOnCheckedChangeListener(this);
		proofTab.setOnCheckedChangeListener(this);
		commentTab.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls read the new extras. onResume
		// follows onNewIntent, so the new bet is loaded there.
		setIntent(intent);

		betId = getIntent().getStringExtra("key_bet_id");
		publishUserId = getIntent().getStringExtra("key_publishUserId");
		currentTab = getIntent().getIntExtra("key_comment", 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void loadDetail() {
		HashMap<String, Object> params = new HashMap<String, Object>();

		// When an extra is missing, the id falls back to AppConfig.selectedBet. If that is null
		// too, the key is left out of the request.
		if (TextUtils.isEmpty(betId)) {
			// betId为空 从本地取
			if (AppConfig.selectedBet != null) {
				params.put("betid", AppConfig.selectedBet.getBetid());
			}
		} else {
			params.put("betid", betId);
		}

		if (TextUtils.isEmpty(publishUserId)) {
			// 从本地拿
			if (AppConfig.selectedBet != null) {
				params.put("userid", AppConfig.selectedBet.getUserid());
			}
		} else {
			params.put("userid", publishUserId);
		}

		// The viewer's id is sent as well; the answer carries the viewer-specific flags used
		// later, such as isPK and isAttention.
		params.put("currentUserId", UserSession.getUserId());
		httpClient.postJson(requestTag, "http://api.service.example//detail/", params, new GoalDetailLoadListener(this));
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A pull on the survey tab reloads the whole detail. On the other tabs only that tab's
		// list is reloaded, and the header is left as it is.
		switch (currentTab) {
		case tabSurvey:// 投票
			loadDetail();
			break;
		case tabProof:// 图证
			proofFragment.refresh();
			break;
		case tabComment:// 评论
			commentFragment.loadComments(1, true);
			break;
		}
	}

	View popupAnchor;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_avatar:// 头像
			// Opens the owner's page, preferring the id from the intent and falling back to the
			// locally selected bet.
			if (TextUtils.isEmpty(publishUserId)) {
				if (AppConfig.selectedBet != null) {
					ToastUtils2.showUserPage(activity, AppConfig.selectedBet.getUserId());
				}
			} else {
				ToastUtils2.showUserPage(activity, publishUserId);
			}
			break;

		case R.id.btn_share:// 分享按钮
			if (currentBet != null) {
				PopupWindowManager pm = new PopupWindowManager(activity);
				pm.showSelectPopup(popupAnchor, new GoalDetailShareListener(this, this, currentBet.getBetid()));
			}
			break;
		case R.id.iv_navbar_back:// 返回键
			finish();
			break;
		case R.id.iv_navbar_option:// 更多
			// 接口数据没加载出来 不予该方法
			if (currentBet != null) {
				PopupWindowManager pm = new PopupWindowManager(activity);
				pm.setBet(currentBet);
				pm.setCallback(new GoalDetailDeleteListener(this));
				// 判断当前用户和责任人是否一致
				pm.showSimplePopup(refreshLayout, currentBet.getUserId().equals(UserSession.getUserId()));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the parsed detail answer. It stores it in currentBet, hands it to the three fragments
	 * and rebinds every view in the header.
	 */
	void showBet(BetBean bet) {
		currentBet = bet;
		showResultIcon(bet.getBetResult());// pk结果图标

		surveyFragment.setBet(bet);
		proofFragment.setBet(bet);
		commentFragment.setBet(bet);

		// Checking the tab fires onCheckedChanged, which moves the pager to it. A tab that is
		// already checked fires nothing, so the switch further down still loads the visible page.
		switch (currentTab) {
		case tabSurvey: // 默认选中目标投票
			surveyTab.setChecked(true);
			break;
		case tabProof:// 图证
			proofTab.setChecked(true);
			break;
		case tabComment:// 评论
			commentTab.setChecked(true);
			break;
		}

		Glide.with(this).load(bet.getIcon()).centerCrop().placeholder(R.drawable.ic_avatar_male)
				.crossFade().into(avatarImage);
		nicknameText.setText(bet.getNickname());
		timeText.setText(bet.getCreatetime());
		wagerText.setText(bet.getWager());
		titleText.setText(bet.getTitle());
		descriptionText.setText(bet.getBetdescribe());

		showPics(picsLayout, bet);

		// Tab labels carry counts, for example a bet with 4 proof pictures reads 图证4.
		proofTab.setText("图证" + bet.getPicsCount());
		commentTab.setText("评论" + bet.getCommentsCount());

		// The owner gets invite and upload buttons; any other viewer gets join and follow buttons.
		if (bet.getUserId().equals(UserSession.getUserId())) {// 本人
			setupOwnerButtons(bet);
		} else {
			bindPkStatus(bet);// 其他人
		}

		if (currentTab == tabSurvey) {
			surveyFragment.showBet(bet);
		} else if (currentTab == tabProof) {
			proofFragment.refresh();
		} else if (currentTab == tabComment) {
			commentFragment.loadComments(1, true);
		}

	}

	/**
	 * Rebuilds the picture row from scratch each time, so repeated reloads do not pile up rows.
	 * All pictures go into one TableRow, and each carries its own index for the full-size viewer.
	 */
	private void showPics(TableLayout tableLayout, BetBean bet) {
		tableLayout.removeAllViews();
		ArrayList<String> pics = bet.getBetPics();

		TableRow row = new TableRow(this);
		row.setPadding(0, 0, 0, 10);
		for (int i = 0; i < pics.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_image, null);
			ImageView image = (ImageView) view.findViewById(R.id.iv_image);
			Glide.with(this).load(pics.get(i)).centerCrop().placeholder(R.drawable.ic_default_bet)
					.crossFade().into(image);

			image.setOnClickListener(new PicClickListener(i, bet));

			// Index 1 is the middle of three, and it takes the params with side margins.
			if (i == 1) {
				image.setLayoutParams(bigPicParams);
			} else {
				image.setLayoutParams(smallPicParams);
			}

			row.addView(view);
		}
		tableLayout.addView(row);
	}

	/**
	 * tab选择
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the uncheck event of the previous tab is ignored.
		// Page moves set here call onPageSelected, which re-checks this same button and so fires
		// no further change.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.btn_survey:
				currentTab = tabSurvey;
				pager.setCurrentItem(currentTab);
				// currentBet may still be null here if the tab is checked before the first detail
				// answer.
				surveyFragment.showBet(currentBet);
				break;
			case R.id.btn_proof:
				currentTab = tabProof;
				pager.setCurrentItem(currentTab);
				proofFragment.refresh();
				break;
			case R.id.btn_comment:
				currentTab = tabComment;
				pager.setCurrentItem(currentTab);
				commentFragment.loadComments(1, true);
				break;
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors a swipe onto the tabs; the resulting check event then refreshes that page.
		switch (position) {
		case 0:// 目标投票
			surveyTab.setChecked(true);
			break;
		case 1:// 图证
			proofTab.setChecked(true);
			break;
		case 2:// 评论
			commentTab.setChecked(true);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 非当前用户 pk状态
	 * 
	 * @param bet
	 */
	void bindPkStatus(final BetBean bet) {
		// The label is worked out in two passes: isPK sets the viewer's join state, then the bet
		// status overrides it when the bet is finished or being judged. For example, isPK "2" with
		// status "1" ends as 已结束 with canJoin false.
		Drawable icon = null;
		int color = 0;

		String isPK = bet.getIsPK();
		String text = isPK;
		canJoin = false;

		// 设置参与pk按钮
		if (!TextUtils.isEmpty(isPK)) {
			if (isPK.equals("2")) {// 可以参与
				icon = getResources().getDrawable(R.drawable.ic_btn_pk);
				color = getResources().getColor(R.color.colorPrimary);
				text = "和Ta打Du";
				// Even with isPK "2", a viewer whose id matches the bet's user id cannot join and
				// sees 不能与自己PK.
				if (UserSession.getUserId().equals(bet.getUserid())) {
					text = "不能与自己PK";
					canJoin = false;
				} else {
					canJoin = true;
				}
			} else if (isPK.equals("1")) {// 已参与
				icon = getResources().getDrawable(R.drawable.btn_pk_dis);
				color = getResources().getColor(R.color.navy);
				text = "已参与";
				canJoin = false;
			} else if (isPK.equals("0")) {// 被拒绝
				icon = getResources().getDrawable(R.drawable.ic_btn_pk);
				color = getResources().getColor(R.color.colorPrimary);
				text = "被拒绝";
				canJoin = false;
			} else if (isPK.equals("-1")) {// 审核中
				icon = getResources().getDrawable(R.drawable.btn_pk_dis);
				color = getResources().getColor(R.color.navy);
				text = "审核中";
				canJoin = false;
			}
		} else {// 可以参与
			icon = getResources().getDrawable(R.drawable.ic_btn_pk);
			color = getResources().getColor(R.color.colorPrimary);
			text = "和Ta打Du";
			canJoin = true;
		}

		// Message shown as a toast when the button is tapped while joining is not allowed.
		joinHint = text;

		String status = bet.getStatus();

		// 设置pk状态
		if (status != null && status.equals("0")) {// 未结束
		} else if (status != null && status.equals("1")) {// 已结束
			text = "已结束";
			joinHint = "已结束无法邀请小伙伴";
			canJoin = false;
			icon = activity.getResources().getDrawable(R.drawable.btn_pk_dis);
			color = activity.getResources().getColor(R.color.navy);
		} else if (status != null && status.equals("2")) {// 判定中
			text = "判定中";
			joinHint = "判定中无法邀请小伙伴";
			canJoin = false;
			icon = activity.getResources().getDrawable(R.drawable.btn_pk_dis);
			color = activity.getResources().getColor(R.color.navy);
		}

		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		pkButton.setText(text);
		pkButton.setCompoundDrawables(icon, null, null, null);
		pkButton.setTextColor(color);

		// The handler reads canJoin and joinHint when tapped, not when bound, so a later rebind
		// after a reload changes what an earlier binding does.
		pkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canJoin) {
					applyParticipation(bet);
				} else {
					showToast(joinHint);
				}
			}
		});

		// Reads currentBet, which showBet has already set before calling this method.
		refreshAttentionButton();

		// 关注按钮点击
		attentionText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the current follow flag as type: "1" when isAttention is "1", otherwise
				// "0" (no flag reads as not followed, as refreshAttentionButton shows it).
				String type = "1".equals(bet.getIsAttention()) ? "1" : "0";
				attentionBet(type);
			}
		});

		commentButton.setText(getResources().getString(R.string.comment_bet));
		commentButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 评论赛事
				Intent intent = new Intent(GoalDetailActivity.this, CommentBetActivity.class);
				intent.putExtra("key_bet_id", bet.getBetid());
				// Request code 11 makes onActivityResult reload the comment list and the detail.
				startActivityForResult(intent, 11);
			}
		});
	}

	/**
	 * 设置pk结果图标
	 * 
	 * @param status
	 */
	private void showResultIcon(String status) {
		// Status "1" shows success, "-1" failure, "0" deleted and "2" overdue. Any other value
		// leaves the icon as it was, hidden or showing an older result.
		if ("1".equals(status)) {
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageResource(R.drawable.ic_success);
		} else if ("-1".equals(status)) {
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageResource(R.drawable.ic_failure);
		} else if ("0".equals(status)) {
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageResource(R.drawable.ic_deleted);
		} else if ("2".equals(status)) {
			resultIcon.setVisibility(View.VISIBLE);
			resultIcon.setImageResource(R.drawable.ic_overdued);
		}
	}

	private ImageView shareButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share helper sees every result first, including cancelled ones, since it may have
		// started the screen itself.
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		// A cancelled result reloads nothing, and super is not reached.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		// Each accepted result reloads the detail, so counts and statuses in the header catch up.
		if (requestCode == requestReloadDetail) {
			loadDetail();
		} else if (requestCode == 11) {// 评论
			// 刷新评论列表
			commentFragment.loadComments(1, true);
			// 刷新详情
			loadDetail();
		} else if (requestCode == requestUploadPic) {// 图证
			// After an upload, the proof list is refreshed before the detail itself reloads.
			proofFragment.refresh();
			// 刷新详情
			loadDetail();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 更改关注按钮
	 */
	final void refreshAttentionButton() {
		Drawable icon = null;
		int color = 0;
		String text = null;
		// A null or any non-"1" flag is shown as not followed.
		String status = currentBet.getIsAttention();

		if (status != null && status.equals("1")) {
			icon = getResources().getDrawable(R.drawable.ic_btn_attended_b);
			color = getResources().getColor(R.color.navy);
			text = getResources().getString(R.string.attended_status);
		} else {
			icon = getResources().getDrawable(R.drawable.ic_btn_attention);
			color = getResources().getColor(R.color.colorPrimary);
			text = getResources().getString(R.string.attention);
		}

		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		attentionText.setText(text);
		attentionText.setCompoundDrawables(icon, null, null, null);
		attentionText.setTextColor(color);
	}


	/**
	 * Created anew on each owner binding.
	 */
	PopupWindowManager popupManager;
	boolean canJoin;
	/**
	 * Set only by setupOwnerButtons; it decides whether the owner's upload button opens the upload
	 * screen.
	 */
	boolean canUploadPic;

	/**
	 * 当前用户 pk状态
	 * 
	 * @param bet
	 */
	private void setupOwnerButtons(final BetBean bet) {
		popupManager = new PopupWindowManager(this);

		// The popup manager is created before this check, so it exists even when there is no bet.
		if (bet == null)
			return;

		Drawable icon = null;
		String text = null;
		int color = 0;
		bet.getIsPK();
		canJoin = false;// 是否可参与

		// The owner's label defaults to an invite, and the status then replaces it for finished or
		// judging bets.
		text = "邀请好友打Du";

		String status = bet.getStatus();

		// 设置pk状态
		if (status != null && status.equals("0")) {// 可参与
			icon = getResources().getDrawable(R.drawable.ic_btn_pk);
			color = getResources().getColor(R.color.colorPrimary);
			canJoin = true;
			canUploadPic = true;
		} else if (status != null && status.equals("1")) {// 已结束 不可参与
			text = "已结束";
			icon = getResources().getDrawable(R.drawable.btn_pk_dis);
			color = getResources().getColor(R.color.navy);
			canJoin = false;
			joinHint = "已结束无法邀请小伙伴";
			canUploadPic = false;
		} else if (status != null && status.equals("2")) {// 判定中 不可参与，可上传图证
			text = "判定中";
			icon = getResources().getDrawable(R.drawable.btn_pk_dis);
			color = getResources().getColor(R.color.navy);
			canJoin = false;
			joinHint = "判定中无法邀请小伙伴";
			canUploadPic = true;
		}

		
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		pkButton.setText(text);
		pkButton.setCompoundDrawables(icon, null, null, null);
		pkButton.setTextColor(color);

		pkButton.setOnClickListener(new GoalDetailShareClickListener(this, bet));

		// 上传图证
		icon = getResources().getDrawable(R.drawable.ic_btn_upload);
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		attentionText.setText("上传图证");
		attentionText.setCompoundDrawables(icon, null, null, null);
		attentionText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result code requestUploadPic makes onActivityResult refresh the proof tab and
				// reload the detail.
				if (canUploadPic) {
					Intent intent = new Intent(activity, UploadVerifyPicActivity.class);
					intent.putExtra("key_bet_id", GoalDetailActivity.this.bet.getBetid());
					startActivityForResult(intent, requestUploadPic);
				} else {
					showToast("已结束");
				}
			}
		});

		commentButton.setText(getResources().getString(R.string.comment_bet));
		commentButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 评论赛事
				Intent intent = new Intent(GoalDetailActivity.this, CommentBetActivity.class);
				intent.putExtra("key_bet_id", bet.getBetid());
				startActivityForResult(intent, 11);
			}
		});
	}

	// 关注
	private void attentionBet(final String type) {
		// Sends the viewer's id with the bet id. The response listener is given the same type to
		// act on when the answer comes.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("betid", currentBet.getBetid());
		params.put("attentionUserid", UserSession.getUserId());
		params.put("type", type);
		// Sent through the Volley queue directly, not through httpClient, so it carries no
		// requestTag and finish does not cancel it.
		ApiJsonRequest request = new ApiJsonRequest(Method.POST, "http://api.service.example//attentionBet/",
				new RequestBodyBuilder().buildRequest(params), new GoalDetailAttentionListener(this, type),
				new GoalDetailAttentionErrorListener(this));
		requestQueue.add(request);
	}

	/**
	 * 点击参与按钮
	 * 
	 */
	final void applyParticipation(final BetBean bet) {
		// The progress dialog is shown before the request so the user cannot tap join again while
		// it is in flight.
		progressDialog.setMessage("正在提交...");
		progressDialog.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getUserId());
		// Falls back to the locally selected bet when the passed bet has no id.
		if (bet.getBetid() != null) {
			params.put("betId", bet.getBetid());
		} else {
			params.put("betId", AppConfig.selectedBet.getBetid());
		}

		// Joining sends an empty message.
		params.put("content", "");
		ApiJsonRequest request = new ApiJsonRequest(Method.POST, "http://api.service.example//applyParticipation/",
				new RequestBodyBuilder().buildRequest(params), new GoalDetailApplyListener(this, bet),
				new GoalDetailErrorListener(this));
		requestQueue.add(request);
	}

	private ImageView moreButton;
	PullToRefreshTopLayout refreshLayout;
	/**
	 * Null until bindPkStatus or an owner status of finished or judging sets it.
	 */
	String joinHint = null;

	/**
	 * 点击查看大图
	 * 
	 *
	 */
	class PicClickListener implements OnClickListener {

		/**
		 * Index of the tapped picture in the bet's picture list, so the viewer opens on that
		 * picture.
		 */
		int position;
		BetBean bet;

		public PicClickListener(int position, BetBean bet) {
			this.position = position;
			this.bet = bet;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, LookAtPicActivity.class);
			intent.putExtra("key_data", bet);
			intent.putExtra("key_int_position", position);
			// Launches the viewer with a transition that starts from the tapped image view.
			TransitionLauncher.with(activity).from(v).launch(intent);
		}

	}
}
