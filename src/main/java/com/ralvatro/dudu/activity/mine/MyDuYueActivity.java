/*
 * Shows a user's bets on three pages inside a ViewPager (sent, participated and watched), with
 * three radio buttons acting as tabs. initViews takes the user id and an optional display name
 * from the intent, falling back to the logged-in user when no id is given. It builds one fragment
 * per page with that id and links tabs and pager both ways: checking a radio moves the pager, and
 * selecting a page checks its radio. ShareHelper is initialised in onStart and is handed every
 * activity result.
 */
package com.ralvatro.dudu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.FragmentListAdapter;
import com.ralvatro.dudu.fragment.home.WatchFragment;
import com.ralvatro.dudu.fragment.mine.ParticipatedBetsFragment;
import com.ralvatro.dudu.fragment.mine.SentBetsFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.ArrayList;

/**
 * 我的Du约界面
 */
public class MyDuYueActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Tag that finish uses to cancel this screen's pending requests on the queue from
     * RequestQueueHolder.
     */
    private String requestTag = "MineActivity";
    private View titleBar;
    private TextView rightButton;

    private PullToRefreshTopLayout refreshLayout;

    private RadioButton initiatedRadio;
    private RadioButton joinedRadio;
    private RadioButton watchedRadio;

    private SentBetsFragment initiatedFragment;
    private ParticipatedBetsFragment joinedFragment;
    private WatchFragment watchedFragment;

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    private TextView titleView;

    private Fragment currentFragment = null;
    private String userId;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydu);
        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        ShareHelper.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels requests still queued under requestTag once the screen is closing.
     */
    @Override
    public void finish() {
        super.finish();
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        // Both extras are optional. OtherCenterActivity passes the viewed user's id and its
        // pronoun; opening without them shows the current user's own lists.
        userId = getIntent().getStringExtra("userId");
        nickname = getIntent().getStringExtra("data");
        titleBar = findViewById(R.id.rl_title_base);
        findViewById(R.id.back_btn).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        // With no name, the title is the fixed own-list title. With a name, such as the pronoun
        // from OtherCenterActivity, the title becomes that name followed by the Du约 suffix.
        if (TextUtils.isEmpty(nickname)) {
            titleView.setText("我的Du约");
        } else {
            titleView.setText(nickname + "的Du约");
        }
        rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        // PullView
        refreshLayout = (PullToRefreshTopLayout) findViewById(R.id.unmo_refresh_view);
        // RadioButton组件
        initiatedRadio = (RadioButton) findViewById(R.id.unmo_sponsor_rb);
        joinedRadio = (RadioButton) findViewById(R.id.unmo_invoted_rb);
        watchedRadio = (RadioButton) findViewById(R.id.unmo_daobao_rb);
        // Tab labels are rewritten only when a name was passed; otherwise the layout's own texts
        // stay.
        if (!TextUtils.isEmpty(nickname)) {
            initiatedRadio.setText(nickname + "发起的");
            joinedRadio.setText(nickname + "参与的");
            watchedRadio.setText(nickname + "围观的");
        }
        // The fallback must happen before the fragments are created, because each fragment
        // receives the id once through setUserId.
        if (TextUtils.isEmpty(userId)) {
            userId = UserSession.getUserId();
        }
        // Fragment
        initiatedFragment = new SentBetsFragment();
        initiatedFragment.setUserId(userId);
        joinedFragment = new ParticipatedBetsFragment();
        joinedFragment.setUserId(userId);
        watchedFragment = new WatchFragment();
        watchedFragment.setUserId(userId);

        viewPager = (ViewPager) findViewById(R.id.unmo_viewpager);
        // List order fixes the page index (0 sent, 1 participated, 2 watched), matching the cases
        // in onCheckedChanged and onPageSelected.
        fragments = new ArrayList<>();
        fragments.add(initiatedFragment);
        fragments.add(joinedFragment);
        fragments.add(watchedFragment);

        // With three pages, any page has at most two neighbours, so a limit of 3 keeps every
        // fragment attached while swiping instead of rebuilding it.
        viewPager.setOffscreenPageLimit(3);

        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentListAdapter);
        fragmentManager = getSupportFragmentManager();
        initiatedRadio.setOnCheckedChangeListener(this);
        joinedRadio.setOnCheckedChangeListener(this);
        watchedRadio.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // The listeners are registered before this call, so if the first radio was not already
        // checked, this runs onCheckedChanged and shows page 0.
        initiatedRadio.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events are ignored; only the newly checked radio chooses the page.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.unmo_sponsor_rb:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.unmo_invoted_rb:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.unmo_daobao_rb:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step after a swipe; positions outside 0 to 2 leave the tabs unchanged.
        switch (position) {
            case 0:
                initiatedRadio.setChecked(true);
                break;
            case 1:
                joinedRadio.setChecked(true);
                break;
            case 2:
                watchedRadio.setChecked(true);
                break;
            default:
                break;
        }
    }
}
