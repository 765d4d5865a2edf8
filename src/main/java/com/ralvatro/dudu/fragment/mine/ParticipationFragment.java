/*
 * Pages through the bets a user took part in, for the id given by setUserId. loadBets resets
 * lastBetId and asks for page 1, and ParticipationLoadMoreListener raises page and calls
 * loadMoreBets for each later page. Refresh replies go to ParticipationRefreshCallback and
 * load-more replies to BetsSuccessCallback, each given this fragment. Two EventBus subscribers
 * replace or remove a loaded row when a changed or deleted bet is posted.
 */
package com.ralvatro.dudu.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.adapter.ArrangeAdapter;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.LoadMoreListView;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ParticipationFragment extends BaseFragment {
    private String TAG = "ITokenPartInFragment";
    private String userId;

    LoadMoreListView listView;
    ArrangeAdapter adapter;
    /**
     * Must be set with setRefreshLayout before onCreateView, because initListView passes it to the
     * list.
     */
    private PullToRefreshTopLayout refreshLayout;

    /**
     * ParticipationLoadMoreListener raises this before each loadMoreBets;
     * ParticipationRefreshCallback sets it to 1 on a reply with the expected status.
     */
    int page = 1;//我参与的页数
    /**
     * Holds the betid of the last loaded row and is sent as betId on load-more; it is "0" until
     * rows load and loadBets resets it.
     */
    String lastBetId = "0"; //我参与的id

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PullToRefreshTopLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(PullToRefreshTopLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_part, null);
        initListView(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling by TAG covers the refresh and load-more requests, since both use it.
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_upate")
    public void updateCommentNum(Object event) {
        BetBean betBean = (BetBean) event;
        // indexOf uses BetBean's equals, so a posted copy matches its row; a result of -1 leaves
        // the list unchanged.
        int index = adapter.getBetList().indexOf(betBean);
        if (index != -1) {
            adapter.getBetList().set(index, betBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_delete_one")
    public void updateDeleteBet(Object event) {
        BetBean betBean = (BetBean) event;
        int index = adapter.getBetList().indexOf(betBean);
        // The row is removed by index and the adapter redrawn; a bet that isn't loaded is ignored.
        if (index != -1 && adapter.getBetList().size() > index) {
            adapter.getBetList().remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested once the activity exists, so setUserId has to be called
        // before then.
        loadBets();
    }

    private View initListView(View contentView) {
        listView = (LoadMoreListView) contentView.findViewById(R.id.lv_bottom);
        adapter = new ArrangeAdapter(getActivity());
        listView.setPullToRefreshTopLayout(getRefreshLayout());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ParticipationItemClickListener(this));
        listView.setOnLoadListener(new ParticipationLoadMoreListener(this));
        // Subscribers receive events from here until onDestroy unregisters this fragment.
        EventBus.getDefault().register(this);
        return contentView;
    }

    //加载刷新的数据
    public void loadBets() {
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userid", userId);
        // page goes out as the string "1" while the page field is left for
        // ParticipationRefreshCallback to reset.
        requestMap.put("page", "1");
        requestMap.put("currentUserId", UserSession.getUserId());
        requestMap.put("showSize", AppConfig.PAGE_SIZE);
        // Resetting lastBetId starts the listing from the top instead of after the last loaded
        // row.
        lastBetId = "0";
        requestMap.put("betId", lastBetId); //预测的id

        httpClient.postJson(TAG, "http://server.example//betParticipationList/", requestMap, new ParticipationRefreshCallback(this));
    }

    //加载更多的数据
    public void loadMoreBets() {
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userid", userId);
        // ParticipationLoadMoreListener has already raised page; lastBetId tells where the
        // previous page ended.
        requestMap.put("page", page);
        requestMap.put("currentUserId", UserSession.getUserId());
        requestMap.put("showSize", AppConfig.PAGE_SIZE);
        requestMap.put("betId", lastBetId); //预测的id

        httpClient.postJson(TAG, "http://server.example//betParticipationList/", requestMap, new BetsSuccessCallback(this));
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
        // setSelection(0) jumps straight to the first row.
        listView.setSelection(0);
    }
}
