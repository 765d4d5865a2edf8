package com.ralvatro.dudu.fragment.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.home.GoalDetailActivity;
import com.ralvatro.dudu.activity.home.JudgeBetActivity;
import com.ralvatro.dudu.adapter.ArrangeAdapter;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.bean.BannerAdVO;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.BetListBean;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Shows the bet list for the tab picked by the "type" argument: "1", "2", or any other value. A
 * header view carries the banner, a tappable row and a pending-determination badge. The list
 * reloads on the "com.ralvatro.dudu.refreshlatest" broadcast, and EventBus events update or delete
 * rows.
 */
public class LatestFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Every request from this fragment carries this tag, so the one cancelAll call in onDestroy
     * stops them all.
     */
    private String requestTag = LatestFragment.class.getSimpleName();
    int page = 1;
    PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    ArrangeAdapter adapter;
    BetListBean betList;
    TextView emptyText;
    ImageView bannerImage;
    View headerView;
    TextView judgeCountText;
    MaterialRippleLayout judgeCountBadge;
    /** true表示第一次已加载  */
    private boolean loaded = false;
    /** 记录在线服务器上第二页起始的外键id */
    String lastBetId = "0";
    RefreshReceiver refreshReceiver;
    BannerAdVO bannerAd;
    private LinearLayout judgeRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. The subscriber methods read the adapter, which
        // initView creates on the next line.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_arrange_level, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (refreshReceiver != null) getActivity().unregisterReceiver(refreshReceiver);
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.ralvatro.dudu.refreshlatest");
        // Registered on the host activity and unregistered in onDestroy, or above when the view is
        // made again. The calls must stay paired, or the activity keeps a receiver pointing at a
        // dead fragment.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        bindListeners();
        // Listeners are bound first, so the refresh layout already routes pulls here when the
        // first page arrives.
        loadBets(page);
        loaded = true;
        loadBanner();
    }

    private View initView(View parent) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载...");
        emptyText = (TextView) parent.findViewById(R.id.goal_emptyElement);
        // Requires arguments with a "type" entry. Any value other than "1" or "2" gets the default
        // empty text.
        String type = getArguments().getString("type");
        if (TextUtils.equals("1", type)) {
            emptyText.setText("还没有好友发布Du约");
        } else if (TextUtils.equals("2", type)) {
            emptyText.setText("快去围观感兴趣的Du约吧");
        } else {
            emptyText.setText("还没有用户发布Du约");
        }

        adapter = new ArrangeAdapter(getActivity());
        refreshLayout = (PullToRefreshLayout) parent.findViewById(R.id.sliderefresh_refresh_view);
        // Refresh only at the start. The callbacks allow loading more after a page of more than
        // 9 items and turn it off again otherwise.
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView) parent.findViewById(R.id.sliderefresh_list_view);
        // This is a list header, not the ListView empty view. It holds the
        // banner, the record row and the badge, so it scrolls with the rows.
        headerView = View.inflate(getActivity(), R.layout.footer_list_item, null);
        judgeRow = (LinearLayout) headerView.findViewById(R.id.empty_layout);
        judgeCountBadge = (MaterialRippleLayout) headerView.findViewById(R.id.empty_ripple);
        judgeCountText = (TextView) headerView.findViewById(R.id.empty_text);
        judgeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the bets awaiting the user's judgement, which its badge counts. The
                // last bet of the most recent response goes along as betId. Load-more replaces
                // betList with only its own page. Before the first response, or when that page is
                // empty, the tap does nothing.
                if (betList == null) return;
                int size = betList.getBets().size();
                if (size <= 0) return;
                String id = LatestFragment.this.betList.getBets().get(size - 1).getBetid();
                Intent intent = new Intent(getActivity(), JudgeBetActivity.class);
                intent.putExtra("betId", id);
                startActivity(intent);
            }
        });
        judgeCountBadge.setVisibility(View.GONE);
        // Integer division happens first. For a 1080 px width: 1080 / 15 = 72, then × 2 = 144 px.
        // For 1000 px: 66 × 2 = 132, not 133.
        int imageHeight = AppConfig.screenWidth / 15 * 2;
        bannerImage = (ImageView) headerView.findViewById(R.id.goal_image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        bannerImage.setLayoutParams(layoutParams);
        // Taps are ignored until BannerAdCallback has stored a banner.
        bannerImage.setOnClickListener(new BannerClickListener(this));
        // On older Android versions addHeaderView must come before setAdapter.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        return parent;
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new LatestRefreshListener(this));
        listView.setOnItemClickListener(new LatestItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return, so changes made to the BetBean objects the adapter holds
        // become visible.
        adapter.notifyDataSetChanged();
    }

    public void reload() {
        if (loaded) {
            page = 1;
            loadBets(page);
        }
    }

    /** 刷新列表 */
    void loadBets(int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        params.put("type", getArguments().getString("type"));
        params.put("page", page+"");
        params.put("showSize", AppConfig.PAGE_SIZE+"");
        // Page 1 resets the cursor to "0", so a pull-down starts again from the top. Later pages
        // send the betId of the last row received.
        if (page == 1) {
            lastBetId = "0";
        }
        params.put("betId", lastBetId);
        httpClient.postJson(requestTag, "http://server.example//index/", params, new LatestListCallback(this));
    }

    /** 加载更多列表记录 */
    final void loadMoreBets(int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getUserId());
        params.put("type", getArguments().getString("type"));
        params.put("page", page+"");
        params.put("showSize", AppConfig.PAGE_SIZE+"");
        params.put("betId", lastBetId);
        httpClient.postJson(requestTag, "http://server.example//index/", params, new LatestLoadMoreCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BetBean bet = (BetBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, GoalDetailActivity.class);
        // The bet is handed over through the static AppConfig.selectedBet, not an intent extra. It
        // must be set before startActivity.
        AppConfig.selectedBet = bet;
        getActivity().startActivity(intent);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_upate")
    public void updateCommentNum(Object obj) {
        BetBean bean = (BetBean) obj;
        // Matching uses indexOf, so it depends on BetBean's equals. With no match, the list stays
        // untouched.
        int index = adapter.getBetList().indexOf(bean);
        if (index != -1) {
            adapter.getBetList().set(index, bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_delete_one")
    public void updateDeleteBet(Object obj) {
        BetBean bean = (BetBean) obj;
        int index = adapter.getBetList().indexOf(bean);
        if (index != -1 && adapter.getBetList().size() > index) {
            adapter.getBetList().remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_bet_determination")
    public void updateBetDetermin(Object obj) {
        // Each event lowers the count by one. The badge is hidden once the count reaches zero or
        // below. Before a page has brought a count there is none to lower.
        if (betList == null) return;
        betList.setBetDeterminationCount(betList.getBetDeterminationCount() - 1);
        if (betList.getBetDeterminationCount() > 0) {
            judgeCountBadge.setVisibility(View.VISIBLE);
            judgeCountText.setText("" + betList.getBetDeterminationCount());
        } else {
            judgeCountBadge.setVisibility(View.GONE);
        }
    }

    private void loadBanner() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        httpClient.postJson(requestTag, "http://server.example//bannerAd/", params, new BannerAdCallback(this));
    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        // Cancels every request tagged requestTag, so no callback runs against views of a
        // destroyed fragment.
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(requestTag);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
