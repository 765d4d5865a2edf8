/*
 * Lists the bets a given user has sent, with pull-down refresh and pull-up loading but no row
 * click handling. initViews wires the list, adapter, empty text and pull listener, and
 * onActivityCreated requests the first page. SentBetsFirstPageCallback and
 * SentBetsLoadMoreCallback write the adapter, page and lastBetId fields back here. Event-bus
 * subscribers patch or drop bets changed elsewhere, and onDestroy unregisters them and cancels
 * this fragment's pending requests.
 */
package com.ralvatro.dudu.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.adapter.ArrangeAdapter;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.pullview.PullToRefreshLayout;
import com.ralvatro.dudu.view.pullview.PullableListView;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SentBetsFragment extends BaseFragment {

    /**
     * refreshLayout, adapter, page and lastBetId are package-private so that the callbacks and the
     * pull listener in this package can update them.
     */
    PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private TextView emptyView;
    ArrangeAdapter adapter;
    private String requestTag = "SentBetsFragment";
    /**
     * This is set to 1 on refresh and incremented before each load-more.
     */
    int page = 1;
    /**
     * This is reset to "0" for each first-page request and then moved to the last bet of each
     * non-empty reply.
     */
    String lastBetId = "0";

    /**
     * userId must be set before onActivityCreated, because the first request reads it then.
     */
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragmen_sent, null);
        return initViews(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View initViews(View contentView) {
        emptyView = (TextView)contentView.findViewById(R.id.empty_view);
        refreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
        // Load-more stays off until a first page with more than 9 bets turns it on.
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView)contentView.findViewById(R.id.list_view);
        adapter = new ArrangeAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        emptyView.setText("还没有发布Du约！");
        refreshLayout.setOnRefreshListener(new SentBetsPullListener(this));
        // Registration comes after the adapter exists, so the subscribers never see a null
        // adapter. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is fetched once the activity is created.
        loadFirstPage();
    }

    public void loadFirstPage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("page", "1");
        params.put("currentUserId", UserSession.getUserId());
        params.put("showSize", AppConfig.PAGE_SIZE);
        // The cursor is reset so that a refresh starts again from the beginning.
        lastBetId="0";
        params.put("betId", lastBetId);
        httpClient.postJson(requestTag, "http://api.example//betsList/", params, new SentBetsFirstPageCallback(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling by tag stops pending replies from reaching callbacks after this fragment is
        // destroyed.
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(requestTag);
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_upate")
    public void updateCommentNum(Object result) {
        BetBean updatedB = (BetBean)result;
        int index = adapter.getBetList().indexOf(updatedB);
        if (index != -1) {
            adapter.getBetList().set(index, updatedB);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "goal_list_delete_one")
    public void updateDeleteBet(Object object) {
        // A bet deleted elsewhere is located by equality, removed, and the list is redrawn.
        BetBean betFromDetail = (BetBean)object;
        int i = adapter.getBetList().indexOf(betFromDetail);
        if (i != -1) {
            if (adapter.getBetList().size() > i) {
                adapter.getBetList().remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void loadNextPage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        params.put("currentUserId", UserSession.getUserId());
        // For example, after one pull up from a first page ending in bet id 40, this sends page 2
        // with betId 40.
        params.put("page", page);
        params.put("showSize", AppConfig.PAGE_SIZE);
        params.put("betId", lastBetId);
        httpClient.postJson(requestTag, "http://api.example//betsList/", params, new SentBetsLoadMoreCallback(this));
    }
}
