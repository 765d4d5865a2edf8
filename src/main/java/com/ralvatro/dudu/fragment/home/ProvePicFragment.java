/*
 * Shows the proof pictures of one bet in a LoadMoreListView. setBet must be called before refresh
 * or onConfirm does anything. setPullRefreshLayout must come before onCreateView, because initView
 * hands that layout to the list. refresh loads page 1. onConfirm, the list's load listener, marks
 * loadingMore and asks for page + 1, and ProvePicCallback advances page when rows arrive. Requests
 * carry requestTag and are cancelled in onDestroy.
 */
package com.ralvatro.dudu.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.adapter.ProvePicAdapter;
import com.ralvatro.dudu.common.AppConfig;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.fragment.BaseFragment;
import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.net.RequestQueueHolder;
import com.ralvatro.dudu.view.ConfirmCallback;
import com.ralvatro.dudu.view.LoadMoreListView;
import com.ralvatro.dudu.view.pullview.PullToRefreshTopLayout;

import java.util.HashMap;

public class ProvePicFragment extends BaseFragment implements ConfirmCallback {

    private String requestTag = ProvePicFragment.class.getSimpleName();
    LoadMoreListView listView;
    ProvePicAdapter adapter;
    PullToRefreshTopLayout pullRefreshLayout;
    private BetBean bet;
    int page = 1;
    /**
     * loadingMore is true from onConfirm until ProvePicCallback answers, and it tells the callback
     * to append.
     */
    boolean loadingMore = false;
    /**
     * noMoreData is set when an appended page comes back empty, and only refresh clears it.
     */
    boolean noMoreData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pullrefresh_list, null);
        initView(view);
        return view;
    }

    private View initView(View parent) {
        listView = (LoadMoreListView) parent.findViewById(R.id.normallist_list_view);
        adapter = new ProvePicAdapter(getActivity());
        // Whatever setPullRefreshLayout stored is read here, so a layout set later never reaches
        // the list.
        listView.setPullToRefreshTopLayout(getPullRefreshLayout());
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        return parent;
    }

    public void refresh() {
        if (getBet() != null) {
            noMoreData = false;
            page = 1;
            // loadingMore is normally false here, so the callback replaces the rows with page 1.
            loadProves(getBet().getBetid(), getBet().getUserid(), page);
        }
    }

    @Override
    public void onConfirm() {
        if (getBet() != null) {
            loadingMore = true;
            // page itself is not changed here. With page 3 the request is for page 4, and page
            // becomes 4 only when that page brings rows.
            loadProves(getBet().getBetid(), getBet().getUserid(), page + 1);
        }
    }

    /** 加载证明图片列表 */
    private void loadProves(String betId, String userId, int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("betid", betId);
        params.put("userid", userId);
        params.put("page", page+"");
        // The page size is fixed at 10 here and is independent of AppConfig.PAGE_SIZE.
        params.put("showSize", 10+"");
        // Each request gets a new HttpRequestClient but keeps requestTag, the tag onDestroy
        // cancels.
        new HttpRequestClient().postJson(requestTag, "http://server.example//provePicList/", params, new ProvePicCallback(this));
    }

    public BetBean getBet() {
        return bet;
    }

    public void setBet(BetBean bet) {
        this.bet = bet;
    }

    public PullToRefreshTopLayout getPullRefreshLayout() {
        return pullRefreshLayout;
    }

    public void setPullRefreshLayout(PullToRefreshTopLayout pullRefreshLayout) {
        this.pullRefreshLayout = pullRefreshLayout;
    }

    @Override
    public void onDestroy() {
        // Pending requests with this tag are cancelled before the fragment goes.
        RequestQueueHolder.getRequestQueue(getActivity())
                .cancelAll(requestTag);
        super.onDestroy();
    }

}
