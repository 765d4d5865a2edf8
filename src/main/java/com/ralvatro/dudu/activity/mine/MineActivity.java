/*
 * The user's own profile screen. A header with avatar, nickname and counts sits above a ViewPager
 * holding two fragments, the user's bets and their participations, which share one
 * PullToRefreshTopLayout. The radio buttons and the pager keep each other in step through
 * onCheckedChanged and onPageSelected. loadZoneInfo requests profile data on every onResume, with
 * MineInfoResponseListener receiving the reply. The header views and userInfo are package-visible
 * for that listener and for MineRefreshListener. ShareHelper is initialised in onStart and
 * receives onActivityResult, and finish cancels requests tagged requestTag.
 */
package com.ralvatro.dudu.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.activity.msg.BetInviteActivity;
import com.ralvatro.dudu.adapter.FragmentListAdapter;
import com.ralvatro.dudu.bean.mine.OtherZoneResVO;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.fragment.mine.MyBetsFragment;
import com.ralvatro.dudu.fragment.mine.ParticipationFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.utils.ShareHelper;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MineActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    // 首页列表
    private MyBetsFragment homeFragment;
    // 战绩列表
    private ParticipationFragment recordFragment;
    // 各列表的集合
    ArrayList<Fragment> fragments;
    // FragmentManager
    private FragmentManager fragmentManager;
    // 刷新容器
    private PullToRefreshTopLayout refreshLayout;
    // tab列表
    RadioButton homeRadio;
    RadioButton recordRadio;
    ViewPager viewPager;
    // header view
    private View headerView;
    private TextView moreText;
    private TextView titleView;
    private LinearLayout inviteLayout;
    private LinearLayout joinLayout;
    ImageView headerBackground;   //头像

    ImageView avatarImage;        //头像
    TextView nickNameText;
    TextView followCountText;
    TextView fansCountText;
    TextView inviteCountText;
    TextView applyCountText;

    /**
     * Set outside this class and null until then. While it is null, tapping the avatar does
     * nothing.
     */
    OtherZoneResVO userInfo;

    /**
     * The simple class name tags every request this screen posts, so finish can cancel them all in
     * one call.
     */
    private String requestTag = MineActivity.class.getSimpleName();
    private Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // init is called on every onStart, not once in onCreate, so each return to the screen runs
        // it again.
        ShareHelper.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        RequestQueueHolder.getRequestQueue(this).cancelAll(requestTag);
    }

    @Override
    protected void onResume() {
        // This runs on every resume rather than once in onCreate, so coming back from
        // PersonalInfoActivity or any other screen requests fresh header data. It is called before
        // super.onResume.
        loadZoneInfo();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its requestCode, and no filtering happens here.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // 初始化视图
    private void initViews() {

        // 头像等
        inviteLayout = (LinearLayout) findViewById(R.id.ll_other_invite);
        inviteLayout.setOnClickListener(this);
        joinLayout = (LinearLayout) findViewById(R.id.ll_other_join);
        joinLayout.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.iv_other_avatar);
        nickNameText = (TextView) findViewById(R.id.tv_other_identity);
        followCountText = (TextView) findViewById(R.id.tv_other_pretent);
        fansCountText = (TextView) findViewById(R.id.tv_other_gender);
        inviteCountText = (TextView) findViewById(R.id.tv_other_medal);
        applyCountText = (TextView) findViewById(R.id.tv_other_logo);

        // 头部
        headerView = findViewById(R.id.lay_head);
        findViewById(R.id.back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_tab_title);
        titleView.setText("我的");
        moreText = (TextView) findViewById(R.id.tv_tab_right);
        moreText.setVisibility(View.VISIBLE);
        moreText.setText("更多");
        moreText.setOnClickListener(this);

        headerBackground = (ImageView) findViewById(R.id.iv_mine_head);
        headerBackground.setOnClickListener(this);

        // 刷新控件
        refreshLayout = (PullToRefreshTopLayout) findViewById(R.id.refresh_view);
        homeRadio = (RadioButton) findViewById(R.id.rb_mine_home);
        recordRadio = (RadioButton) findViewById(R.id.rb_mine_record);

        // 我的首页列表
        homeFragment = new MyBetsFragment();
        homeFragment.setUserId(UserSession.getUserId());
        homeFragment.setRefreshLayout(refreshLayout);
        // 战绩列表
        recordFragment = new ParticipationFragment();
        recordFragment.setUserId(UserSession.getUserId());
        recordFragment.setRefreshLayout(refreshLayout);

        // 设置初始化适配器
        viewPager = (ViewPager) findViewById(R.id.vp_fragments);
        fragments = new ArrayList<Fragment>();
        fragments.add(homeFragment);
        fragments.add(recordFragment);
        // With only two pages, a limit of 2 keeps both fragments alive whichever page is showing.
        viewPager.setOffscreenPageLimit(2);
        FragmentListAdapter fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        fragmentManager = getSupportFragmentManager();

        // The listeners are attached before homeRadio.setChecked(true), so that call runs
        // onCheckedChanged and moves the pager to page 0.
        homeRadio.setOnCheckedChangeListener(this); //添加监听事件
        recordRadio.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);

        homeRadio.setChecked(true);
        refreshLayout.setOnRefreshListener(new MineRefreshListener(this));

        avatarImage.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton group, boolean isChecked) {
        // Only a button becoming checked moves the pager. Calls with isChecked false are ignored.
        if (isChecked) {
            switch (group.getId()) {
                case R.id.rb_mine_home:           //首页
                    viewPager.setCurrentItem(0);  //设置Viewpager选项
                    break;
                case R.id.rb_mine_record:         //战绩
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_tab_right:
                startActivity(new Intent(this, MoreActivity.class));
                break;

            case R.id.iv_mine_head:
                Intent userEdit = new Intent(this, PersonalInfoActivity.class);             //跳转至个人信息修改界面
                startActivity(userEdit);
                break;

            case R.id.ll_other_invite:
                Intent invite = new Intent(this, BetInviteActivity.class);
                startActivity(invite);
                break;

            case R.id.ll_other_join:
                // No key_bet_id extra is added, so JoinListActivity gets null for its bet id.
                Intent join = new Intent(this, JoinListActivity.class);
                startActivity(join);
                break;

            case R.id.iv_other_avatar:
                // No picture opens until userInfo is set. The icon path goes in as key_path, the
                // extra LookOnePicActivity reads.
                if (userInfo != null) {
                    Intent imageIntent = new Intent(this, LookOnePicActivity.class);
                    imageIntent.putExtra("key_path", userInfo.getIcon());
                    startActivity(imageIntent);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // Checking the page's radio runs onCheckedChanged, which sets the pager to the page
        // already shown. The fragment just left is scrolled to the top, so it starts at the top
        // next time.
        switch (page) {
            case 0:
                homeRadio.setChecked(true);
                recordFragment.scrollToTop();
                break;
            case 1:
                recordRadio.setChecked(true);
                homeFragment.scrollToTop();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final void loadZoneInfo() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The session id is sent as both userid and currentUserId, so the zone requested is the
        // viewer's own.
        params.put("userid", UserSession.getUserId());
        params.put("currentUserId", UserSession.getUserId());
        // The reply goes to MineInfoResponseListener, and this class never parses it itself.
        httpClient.postJson(requestTag, "http://api.example//otherZone/",
                params, new MineInfoResponseListener(this));
    }
}
