/*
 * Shows the signed-in user's own page. onCreateView inflates the layout, onActivityCreated binds
 * the views and click targets, and every onResume posts a request for the war counts. Both user
 * ids in that request come from UserSession. The reply goes to UserInfoCallback together with this
 * fragment and a flag telling whether a pull-down started the request; MineRefreshListener is
 * attached to the pull-to-refresh layout. onClick opens a different activity for each tapped row,
 * and requests tagged with TAG are cancelled in onDestroy.
 */
package com.ralvatro.dudu.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.battle.MyBattleActivity;
import com.ralvatro.dudu.activity.battle.MySlaveActivity;
import com.ralvatro.dudu.activity.mine.LookOnePicActivity;
import com.ralvatro.dudu.activity.mine.MoreActivity;
import com.ralvatro.dudu.activity.mine.MyDuYueActivity;
import com.ralvatro.dudu.activity.mine.PersonalInfoActivity;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.mine.GetUserWarCountResVO;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.CircleImageView;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.HashMap;

/**
 * 个人信息
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every request from loadWarCount carries this tag, which is what lets onDestroy cancel them
     * together.
     */
    private String TAG = "MineFragment";
    PullToRefreshTopLayout refreshLayout;//刷新
    //赌悦
    private LinearLayout duYueLayout;
    /**
     * The count and profile views are package-private rather than private, so other classes in
     * this package can reach them.
     */
    TextView duYueCount;
    //战
    private LinearLayout battleLayout;
    TextView battleCount;
    //我的同党
    private LinearLayout mySlaveLayout;
    TextView mySlaveCount;
    //被同党
    private LinearLayout slaveLayout;
    TextView slaveCount;
    //更多
    private LinearLayout moreLayout;
    private TextView moreCountText;

    //title
    private TextView titleText;
    private TextView moreText;

    //头像
    CircleImageView avatarImage;
    //信息
    TextView nameText;
    TextView attentionText;
    TextView fansText;
    //编辑信息
    ImageView backgroundImage;

    //数据
    GetUserWarCountResVO warCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the layout's root parameters are not
        // resolved against container; attaching it is left to the fragment framework.
        return View.inflate(getContext(), R.layout.fragment_mine, null);
    }

    @Override
    public void onDestroy() {
        // Cancelling by TAG before the superclass teardown keeps queued Volley replies from being
        // delivered to a destroyed fragment.
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here and not in onCreateView because it finds every view through
        // getView(), which returns null until onCreateView has returned.
        initViews();
    }

    private void initViews() {
        refreshLayout = (PullToRefreshTopLayout) getView().findViewById(R.id.id_pull_to_refresh);
        //赌悦
        duYueLayout = (LinearLayout) getView().findViewById(R.id.llayout_duyue);
        duYueCount = (TextView) getView().findViewById(R.id.tv_duyue_num);
        battleLayout = (LinearLayout) getView().findViewById(R.id.llayout_battle);
        battleCount = (TextView) getView().findViewById(R.id.tv_battle_num);
        mySlaveLayout = (LinearLayout) getView().findViewById(R.id.llayout_my_slave);
        mySlaveCount = (TextView) getView().findViewById(R.id.tv_my_slave_num);
        slaveLayout = (LinearLayout) getView().findViewById(R.id.llayout_slave);
        slaveCount = (TextView) getView().findViewById(R.id.tv_slave_num);
        moreLayout = (LinearLayout) getView().findViewById(R.id.llayout_more);
        moreCountText = (TextView) getView().findViewById(R.id.tv_more_num);
        //头像
        avatarImage = (CircleImageView) getView().findViewById(R.id.iv_pic);
        nameText = (TextView) getView().findViewById(R.id.tv_name);
        attentionText = (TextView) getView().findViewById(R.id.tv_subtitle);
        fansText = (TextView) getView().findViewById(R.id.tv_info);
        // The info row is hidden on this page.
        getView().findViewById(R.id.rlayout_info).setVisibility(View.GONE);
        //title
        titleText = (TextView) getView().findViewById(R.id.tv_title);
        titleText.setText("我的");
        moreText = (TextView) getView().findViewById(R.id.tv_more);
        moreText.setVisibility(View.GONE);
        moreText.setText("更多");
        moreText.setOnClickListener(this);
        //编辑信息
        backgroundImage = (ImageView) getView().findViewById(R.id.iv_settings);
        // This fragment is the single listener for every clickable view; onClick tells them apart
        // by view id.
        backgroundImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        //点击事件
        battleLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        duYueLayout.setOnClickListener(this);
        slaveLayout.setOnClickListener(this);
        mySlaveLayout.setOnClickListener(this);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new MineRefreshListener(this));
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here fall through the switch and do nothing.
        switch (view.getId()) {
            //编辑信息
            case R.id.iv_settings:
                startActivity(new Intent(activity, PersonalInfoActivity.class));
                break;
            //点击放大
            case R.id.iv_pic:
                // The picture viewer opens only while warCount is non-null, receiving its icon
                // under "key_path"; before that, a tap on the avatar is ignored.
                if (warCount != null) {
                    Intent intent = new Intent(activity, LookOnePicActivity.class);
                    intent.putExtra("key_path", warCount.getIcon());
                    startActivity(intent);
                }
                break;
            //赌悦
            case R.id.llayout_duyue://赌悦
                startActivity(new Intent(activity, MyDuYueActivity.class));
                break;
            //战
            case R.id.llayout_battle:
                //我的战
                Intent myDuToDuIntent = new Intent(activity, MyBattleActivity.class);
                // The battle screen receives the signed-in user's id under "userId".
                myDuToDuIntent.putExtra("userId", UserSession.getUserId());
                startActivity(myDuToDuIntent);
                break;
            //我的同党
            case R.id.llayout_my_slave:
                Intent mySlaveIntent = new Intent(activity, MySlaveActivity.class);
                // Both slave rows open MySlaveActivity; the string under "key_data", "0" here and
                // "1" below, chooses which list it shows.
                mySlaveIntent.putExtra("key_data", "0");
                startActivity(mySlaveIntent);
                break;
            //被同党
            case R.id.llayout_slave:
                Intent slaveIntent = new Intent(activity, MySlaveActivity.class);
                slaveIntent.putExtra("key_data", "1");
                startActivity(slaveIntent);
                break;
            //更多
            case R.id.llayout_more:
                startActivity(new Intent(activity, MoreActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        // Counts are requested again on every resume with isRefresh false, so coming back from any
        // activity opened in onClick fetches fresh numbers.
        loadWarCount(false);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 加载賭你战数量
     */
    void loadWarCount(boolean isRefresh) {
        // "userId" and "currentUserId" both get the same UserSession id.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userId", UserSession.getUserId());
        requestMap.put("currentUserId", UserSession.getUserId());
        // The request is posted with TAG so onDestroy can cancel it; isRefresh goes to
        // UserInfoCallback so the reply can tell a pull-down from a resume load.
        httpClient.postJson(TAG, "http://server.example//war/1.4/otherZone/", requestMap, new UserInfoCallback(this, isRefresh));
    }
}
