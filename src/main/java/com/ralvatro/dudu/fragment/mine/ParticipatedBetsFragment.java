/*
 * Lists the bets a given user has taken part in, with pull-down refresh and, once a full first
 * page arrives, pull-up loading. Views are built in onCreateView and the first page is requested
 * in onActivityCreated. Replies land in ParticipatedFirstPageCallback and
 * ParticipatedLoadMoreCallback, which fill the adapter and update page and lastBetId here.
 * Event-bus subscribers keep the list in step with bets edited or deleted elsewhere, and onDestroy
 * unregisters them and cancels this fragment's pending requests.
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

public class ParticipatedBetsFragment extends BaseFragment {

    private PullableListView listView;
    private TextView emptyView;
    /**
     * adapter, refreshLayout, page and lastBetId are package-private so that the callbacks and the
     * pull listener in this package can update them.
     */
    ArrangeAdapter adapter;
    PullToRefreshLayout refreshLayout;
    /**
     * This is reset to "0" for each first-page request and replaced by the last bet of every
     * non-empty reply. It is sent as betId with the next page request.
     */
    String lastBetId = "0";
    /**
     * The pull listener sets this to 1 on refresh and increments it before each load-more.
     */
    int page = 1;
    private String userId;
    /**
     * Every request from this fragment is sent with this tag, so onDestroy can cancel the ones
     * still pending.
     */
    private String requestTag = "ParticipatedBetsFragment";

    /**
     * This must be called before onActivityCreated, because the first request reads userId at that
     * point.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragmen_sent, null);
        return initViews(contentView);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling by tag keeps late replies from reaching callbacks that touch this fragment's
        // views after it is destroyed.
        RequestQueueHolder.getRequestQueue(getActivity()).cancelAll(requestTag);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // A bet deleted elsewhere is found by the same equality and removed, and the adapter is
        // then told to redraw.
        BetBean betFromDetail = (BetBean)object;
        int i = adapter.getBetList().indexOf(betFromDetail);
        if (i != -1) {
            if (adapter.getBetList().size() > i) {
                adapter.getBetList().remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is fetched once the activity is created, and its reply replaces the
        // adapter's list.
        loadFirstPage();
    }
    
    private View initViews(View contentView) {
        emptyView = (TextView)contentView.findViewById(R.id.empty_view);
        refreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
        // Load-more stays off until a first page with more than 9 bets turns it on.
        refreshLayout.setMode(PullToRefreshLayout.MODE_REFRESH_ONLY);
        listView = (PullableListView)contentView.findViewById(R.id.list_view);
        adapter = new ArrangeAdapter(getActivity());
        listView.setAdapter(adapter);
        // The empty view shows the no-participation text while the adapter holds no bets.
        listView.setEmptyView(emptyView);
        emptyView.setText("还没有参与Du约！");
        listView.setOnItemClickListener(new ParticipatedItemClickListener(this));
        refreshLayout.setOnRefreshListener(new ParticipatedPullListener(this));
        // Registration comes after the adapter exists, so the subscribers above never run against
        // a null adapter. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        return contentView;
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
        httpClient.postJson(requestTag, "http://api.example//betParticipationList/", params, new ParticipatedFirstPageCallback(this));
    }

    public void loadNextPage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userId);
        // page and lastBetId come from the last pull and the last reply. For example, a first page
        // whose last bet has id 40, followed by one pull up, sends page 2 with betId 40.
        params.put("page", page);
        params.put("currentUserId", UserSession.getUserId());
        params.put("showSize", AppConfig.PAGE_SIZE);
        params.put("betId", lastBetId);
        httpClient.postJson(requestTag, "http://api.example//betParticipationList/", params,
                          new ParticipatedLoadMoreCallback(this));
    }
}
